/*
 * Keeps one shared Payment for one Activity. getInstance replaces the cached instance whenever a
 * different activity is passed, and getAppid reads the app id through that cached activity.
 */
package com.jallatro.pay;

import android.app.Activity;

import com.jallatro.singlegamepay.PaySdk;

public class Payment {
    private static Payment instance;
    private Activity activity;
    private String id;
    private int money;
    private String stage;

    public static Payment getInstance(Activity activity, int paymentId) {
        if (instance == null || instance.activity != activity) {
            instance = new Payment();
            instance.activity = activity;
        }
        return instance;
    }

    public static String getAppid() {
        // Throws NullPointerException if getInstance has never been called, since instance is then
        // null.
        return PaySdk.getAppid(instance.activity);
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
}
