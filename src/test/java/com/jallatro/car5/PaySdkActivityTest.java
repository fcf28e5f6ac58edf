/*
 * Drives PaySdkActivity under Robolectric with the library stubs. The pay flow is checked through
 * what it leaves behind: log lines under the hc, Unity and mobstat tags, toasts, dialogs and
 * messages received over HTTP. setUp builds a fresh activity through its full start-up cycle
 * before each test, so onCreate has already called PaySdk.initPay and PayByOther.initSDK. Some
 * stubs keep static state that tests depend on or change, such as SDKCore's paying flag and the
 * activity UCGameSdk was initialized for.
 */
package com.jallatro.car5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;

import com.jallatro.client.MessageManager;
import com.jallatro.client.MessageServer;
import com.jallatro.pay.PayCallback;
import com.jallatro.singlegamepay.PayByOther;
import com.jallatro.singlegamepay.PaySdk;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySdkActivityTest {
    private PaySdkActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PaySdkActivity.class).setup().get();
    }

    /**
     * Joins every message logged under the tag, one per line, so a test can search all of them
     * with contains.
     */
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            all.append(item.msg).append('\n');
        return all.toString();
    }

    @Test
    public void startInitializesSdksAndStatistics() {
        assertTrue(logs("hc").contains("sdk初始化成功"));
        assertTrue(logs("hc").contains("支付初始化成功，可以调用支付接口了"));
        // The mobstat line shows the key, channel 2001 and timeout 30 set on StatService by the
        // time of the resume event.
        assertTrue(logs("mobstat").contains("key=BD_APP_KEY channel=2001 timeout=30 PaySdkActivity resume"));
        // The app id is expected to equal that same channel, 2001.
        assertEquals("2001", PaySdk.getAppid(activity));
    }

    @Test
    public void payFailsUnpaidAndSucceedsOncePaid() {
        // With operator 46000, PubUtils.getIMSI reports carrier 1, and the first pay code of
        // product 1 is expected in the hc log.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        PayByOther.pay(activity, "Car", "OnPay", "1", 2, "T1");
        // Runs the queued main-thread tasks, so toasts and messages posted to the UI thread have
        // happened before the checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("hc").contains("30000883924601"));
        // Unless a test sets it, SDKCore's paying flag is false, so the stub answers with an
        // error; Unity is expected to get -2 and the toast a failure text.
        assertTrue(logs("Unity").contains("Car.OnPay(-2|Failed|)"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Clears the earlier logs, so the second call's checks see only its own lines.
        ShadowLog.clear();
        SDKCore.setPaying(true);
        PayByOther.pay(activity, "Car", "OnPay", "1", 40, "T2");
        // With amount 40 instead of 2, the product's pay code is expected to be absent, yet the
        // payment still succeeds with result 0.
        assertFalse(logs("hc").contains("30000883924601"));
        assertTrue(logs("Unity").contains("Car.OnPay(0|SUCCESS|)"));
    }

    @Test
    public void exitShowsChinaMobileDialogOnlyWhereUcIsNotInitialized() {
        // A plain Activity is not the one UCGameSdk was initialized for, so the stub's exit
        // answers code 10 and a dialog is expected; the negative button must close it without
        // finishing the activity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PayByOther.onExit(other);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(other.isFinishing());

        // For the initialized activity, the stub answers -703, and its message is expected in the
        // hc log.
        PayByOther.onExit(activity);
        assertTrue(logs("hc").contains("statu=exit page of PaySdkActivity"));
    }

    @Test
    public void eventsReachStatistics() {
        // The static three-argument form and the instance five-argument form are both expected to
        // reach StatService; the latter sends only its last three arguments, as lap best 2.
        PaySdk.setEvent("race", "win", 3);
        new PaySdk().setEvent("x", "y", "lap", "best", 2);
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("mobstat").contains("PaySdkActivity event race win 3"));
        assertTrue(logs("mobstat").contains("PaySdkActivity event lap best 2"));
    }

    @Test
    public void messagesReachServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into
        // MessageManager.serverUrl.
        HttpServer server = MessageServer.start(0);
        MessageManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // MessageServer prints each message it receives to System.out, so stdout is captured to
        // read them; it is restored before the assertions.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        new PaySdk().onEvent("race", "1", "2", "3");
        new PaySdk().onEvent("lap", "4", "5", "6", "7");
        new PaySdk().onExitEvent();
        // Posts run on background threads, so the test polls up to 100 times at 50 ms, at most 5
        // s; splitting on "message " gives 4 pieces once three messages are printed.
        for (int i = 0; i < 100 && out.toString("UTF-8").split("message ").length < 4; i++)
            Thread.sleep(50);
        System.setOut(stdout);
        server.stop(0);
        String received = out.toString("UTF-8");
        assertTrue(received.contains("message [race, 1, 2, 3]"));
        assertTrue(received.contains("message [lap, 4, 5, 6, 7]"));
        // onExitEvent is expected to post tuichu followed by one empty field.
        assertTrue(received.contains("message [tuichu, ]"));
    }

    @Test
    public void showPayCompletesCallback() {
        final StringBuilder result = new StringBuilder();
        // Expects the callback to be called with code 0, an empty message and extra 0 once the
        // main-thread tasks run.
        PaySdk.showPaySDK("3", 2, "5", new PayCallback() {
            public void complete(int code, String msg, int extra) {
                result.append(code).append(',').append(msg).append(',').append(extra);
            }
        });
        shadowOf(getMainLooper()).idle();
        assertEquals("0,,0", result.toString());
    }
}
