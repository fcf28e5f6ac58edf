/*
 * Hosts the game as a Unity player activity and wires two pay layers into its lifecycle. onCreate
 * initializes PaySdk and PayByOther; each later lifecycle callback goes to PayByOther after the
 * superclass call, and resume and pause also go to PaySdk. The static mActivity field holds the
 * most recently created instance, so exitGame and buyResult can act without an Activity argument.
 */
package com.jallatro.car5;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jallatro.singlegamepay.PayByOther;
import com.jallatro.singlegamepay.PaySdk;
import com.unity3d.player.UnityPlayerActivity;

public class PaySdkActivity extends UnityPlayerActivity {
    /**
     * Null until the first onCreate; buyResult dereferences it, so it must not be called before an
     * instance exists.
     */
    static PaySdkActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        PaySdk.initPay(this, 1);
        PayByOther.initSDK(this);
        PayByOther.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PayByOther.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PayByOther.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayByOther.onResume(this);
        PaySdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayByOther.onPause(this);
        PaySdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PayByOther.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayByOther.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PayByOther.onNewIntent(this);
    }

    public static void exitGame() {
        new PaySdk().onExitEvent();
    }

    public static void buyResult(int type, int result, final String msg, String orderId) {
        Log.v("hc", "buyResult type=" + type + " result=" + result + " msg=" + msg + " orderId=" + orderId);
        // A Toast must be shown on the UI thread, and buyResult may be called from another thread,
        // so the message is posted there; type, result and orderId reach only the log.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
