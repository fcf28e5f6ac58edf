/*
 * Wraps Baidu StatService analytics and a Payment instance for the game. initPay must run first:
 * it stores the activity, creates the Handler, gets the Payment and configures the stats key,
 * channel and session timeout. setEvent and showPaySDK post their work to that Handler, so it runs
 * on the thread that called initPay. The instance onEvent overloads and onExitEvent relay strings
 * to MessageManager. showPaySDK only stores order fields and reports completion with code 0.
 */
package com.jallatro.singlegamepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.jallatro.client.MessageManager;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PubUtils;

public class PaySdk {
    /**
     * Replaced in statistics by PubUtils.getBDID when that is non-null.
     */
    public static String apikey = "BAIDU_STAT_APP_KEY";
    public static String vsersion = "1.1.9";
    static int payNumber = 0;
    /**
     * Created in initPay and bound to that thread's Looper.
     */
    static Handler mHandler;
    static Payment payment;
    /**
     * Stays null until initPay; setEvent records nothing while it is null.
     */
    static Activity mContext = null;

    /**
     * Falls back to "1000" when PubUtils has no app id.
     */
    public static String getAppid(Context context) {
        if (null != PubUtils.getAppID(context))
            return PubUtils.getAppID(context);
        return "1000";
    }

    public PaySdk() {
    }

    /**
     * A null context is ignored rather than passed to StatService.
     */
    public static void onResume(Context context) {
        if (context != null) {
            StatService.onResume(context);

        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            StatService.onPause(context);
        }
    }

    /**
     * Reads mContext, so it relies on initPay having stored the activity first.
     */
    public static void statistics() {
        if (null != PubUtils.getBDID(mContext))
            apikey = PubUtils.getBDID(mContext);
        StatService.setAppKey(apikey);
        StatService.setAppChannel(Payment.getAppid());
        StatService.setSessionTimeOut(30);
    }

    /**
     * Always returns 0, whether the event is posted, skipped or fails.
     */
    public static int setEvent(final String id, final String ids, final int nums) {
        try {
            if (mContext != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StatService.onEvent(mContext, id, ids, nums);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sign(String SignX, String SignY) {
        return 0;
    }

    public int addSign(String SignX, String SignY) {
        return 0;
    }

    /**
     * Same as the static setEvent; SignX and x are ignored.
     */
    public int setEvent(String SignX, String x, final String id, final String id1, final int Signnum) {
        try {
            if (mContext != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        StatService.onEvent(mContext, id, id1, Signnum);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int signInfo(String SignX, String SignY) {
        return 0;
    }

    /**
     * Relays the four strings unchanged to MessageManager and returns 0.
     */
    public int onEvent(String SignX, String SignY, String SignX1, String SignY1) {
        MessageManager.getInstance().postMsg(SignX, SignY, SignX1, SignY1);
        return 0;
    }

    public int onEvent(String SignX, String SignY, String SignX1, String SignY1, String SignY2) {
        MessageManager.getInstance().postMsg(SignX, SignY, SignX1, SignY1, SignY2);
        return 0;
    }

    public int onExitEvent() {
        // Posts the fixed key "tuichu" with an empty second value.
        MessageManager.getInstance().postMsg("tuichu", "");
        return 0;
    }

    /**
     * Order matters: mContext and mHandler must be set before statistics and before any setEvent
     * or showPaySDK call.
     */
    public static void initPay(Activity context, int PaymentID) {
        mContext = context;
        mHandler = new Handler();
        payment = Payment.getInstance(mContext, PaymentID);
        statistics();

    }

    public static void showPaySDK4Alipay(String id, int grade, String level, PayCallback payCallback) {
    }

    /**
     * Before initPay, payment is null, so nothing is posted and the callback is never called.
     */
    public static void showPaySDK(final String id, final int grade, final String level, final PayCallback callback) {
        System.out.println("pay.showpaysdk" + vsersion);
        if (payment != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    payment.setID(level);
                    payment.setMoney(grade);
                    payment.setStage(id);
                    // No charge happens here; the callback always gets code 0, an empty message
                    // and 0.
                    callback.complete(0, "", 0);
                }
            });

        }
    }

}
