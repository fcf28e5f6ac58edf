/* Stand-in for Baidu mobile statistics: logs what would be sent. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static String appKey;
    private static String channel;
    private static int timeOut;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(String appChannel) {
        channel = appChannel;
    }

    public static void setSessionTimeOut(int seconds) {
        timeOut = seconds;
    }

    /**
     * Only logs here; Baidu's statistics SDK records the session and uploads it.
     */
    public static void onResume(Context context) {
        send(context, "resume");
    }

    public static void onPause(Context context) {
        send(context, "pause");
    }

    public static void onEvent(Context context, String id, String label, int count) {
        send(context, "event " + id + " " + label + " " + count);
    }

    private static void send(Context context, String what) {
        Log.v("mobstat", "key=" + appKey + " channel=" + channel + " timeout=" + timeOut + " "
                + context.getClass().getSimpleName() + " " + what);
    }
}
