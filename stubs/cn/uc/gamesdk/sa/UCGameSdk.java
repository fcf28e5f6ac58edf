/* Stand-in for the UC game SDK: keeps its listeners, initializes for one activity and answers exit. */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

public class UCGameSdk {
    private static final UCGameSdk sdk = new UCGameSdk();
    private UCCallbackListener<String> initListener;
    private SDKCallbackListener payListener;
    private Activity initialized;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    @SuppressWarnings("unchecked")
    public void setCallback(int type, Object listener) {
        if (type == 0)
            initListener = (UCCallbackListener<String>) listener;
        else if (type == 1)
            payListener = (SDKCallbackListener) listener;
    }

    public void init(Activity activity, Bundle bundle) {
        if (TextUtils.isEmpty(bundle.getString("app_id")) || TextUtils.isEmpty(bundle.getString("app_key"))) {
            initListener.callback(-2, "app_id or app_key is empty");
            return;
        }
        initialized = activity;
        initListener.callback(0, "");
        payListener.onSuccessful(0, new Response(100, null));
    }

    /**
     * Only logs the step with the activity's class name, unlike the UC SDK, which handles these
     * steps itself.
     */
    public void lifeCycle(Activity activity, ActivityLifeCycle step) {
        Log.v("uc", step + " " + activity.getClass().getSimpleName());
    }

    public void exit(Activity activity, UCCallbackListener<String> listener) {
        if (activity != initialized)
            listener.callback(10, "not initialized for " + activity.getClass().getSimpleName());
        else
            listener.callback(-703, "exit page of " + activity.getClass().getSimpleName());
    }
}
