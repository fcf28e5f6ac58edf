/*
 * Sends game messages to a fixed HTTP endpoint. getInstance returns one lazily created shared
 * instance, and postMsg sends each call's strings as one URL-encoded form body on a new background
 * thread, logging the response code or the failure.
 */
package com.jallatro.client;

import android.text.TextUtils;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MessageManager {
    /**
     * Public and mutable so a caller can redirect posts, as the test does for a local server; it
     * is read anew on each post.
     */
    public static String serverUrl = "http://msg.example/GameServer/postMsg.do";
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null)
            instance = new MessageManager();
        return instance;
    }

    public void postMsg(final String... fields) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] params = new String[fields.length];
                    for (int i = 0; i < fields.length; i++)
                        params[i] = "f=" + URLEncoder.encode(fields[i], "UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(TextUtils.join("&", params).getBytes("UTF-8"));
                    out.close();
                    Log.v("hc", "postMsg " + conn.getResponseCode());
                } catch (Exception e) {
                    // Any error, including a network failure, is only logged; the caller never
                    // learns whether the post arrived.
                    Log.e("hc", "postMsg failed", e);
                }
            }
        }).start();
    }
}
