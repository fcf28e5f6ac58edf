/*
 * Connects a Unity game to the UC game SDK for start-up, activity life-cycle forwarding, the exit
 * dialog and in-game payment. initSDK registers a payment-result listener and an init-status
 * listener, then posts SDK init to the UI thread with the app id and key from GetConst. pay builds
 * an order Intent, adds a SIM-based pay code for cheap items, and calls SDKCore.pay. The outcome
 * reaches Unity through UnitySendMessage as "0|SUCCESS|" or "-2|Failed|", and failures also go to
 * PaySdkActivity.buyResult. onExit asks UC to exit and, on status 10, shows the GameInterface exit
 * dialog instead.
 */
package com.jallatro.singlegamepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.unity3d.player.UnityPlayer;
import com.jallatro.car3d5.uc.R;
import com.jallatro.car5.PaySdkActivity;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.util.update.UpdateGame;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; any state between calls lives in UCGameSdk.defaultSdk() and
 * GetConst.getInstance(), not in this class.
 */
public class PayByOther {
    /**
     * Sent as notify_url with every order that pay builds.
     */
    private static final String notifyUrl = "http://pay.example/PayServer/ucOldPay/ucNotifyPayParam.do";

    public static void finish(Activity activity) {
    }

    /**
     * Picks the GetConst lookup by the SIM type from PubUtils.getIMSI (1, 2 or 3) and returns ""
     * for any other value, including 0. pay passes the price in hundredths, so a price of 6.0
     * arrives as 600.0.
     */
    private static String getPaycode(Context context, double paynumber, String productId) {
        int simType = PubUtils.getIMSI(context);

        String result = "";
        // Diagnostic only; the switch below uses simType, not this field.
        Log.v("hc", UpdateGame.chinaMobile + "");
        switch (simType) {

            case 1://中国移动

                result = GetConst.getInstance().getCmccProductCode(paynumber,
                        productId);
                break;
            case 2://中国联通

                result = GetConst.getInstance().getUnicomWoProductNum(paynumber,
                        productId);
                break;
            case 3://中国电信


                result = GetConst.getInstance().getCT189ProductCode(paynumber,
                        productId);
                break;
            // An unknown SIM type leaves result empty, and pay then sends no pay_code.
            default:
                break;
        }
        return result;
    }

    public static void initSDK(final Activity activity) {
        SDKCallbackListener listener = new SDKCallbackListener() {
            @Override
            public void onSuccessful(int resultCode, Response response) {
                // Type 100 is the SDK reporting that payment is ready; only this type and 101 are
                // handled.
                if (response.getType() == 100) {
                    Log.d("hc", "支付初始化成功，可以调用支付接口了");
                } else if (response.getType() == 101) {
                    response.setMessage("00");
                    try {
                        // Empty data skips parsing. A missing required key makes getString throw a
                        // JSONException, which is caught and printed. optString returns "" for a
                        // missing key.
                        if (!TextUtils.isEmpty(response.getData())) {
                            JSONObject payJson = new JSONObject(response.getData());
                            // fields are read only to validate the order data
                            payJson.getString("CP_ORDER_ID");
                            payJson.getString("TRADE_ID");
                            payJson.getString("PAY_MONEY");
                            payJson.getString("PAY_TYPE");
                            payJson.getString("ORDER_STATUS");
                            payJson.getString("ORDER_FINISH_TIME");
                            payJson.getString("PRO_NAME");
                            payJson.optString("EXT_INFO");
                            payJson.optString("ATTACH_INFO");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(SDKError sdkError) {
                Log.v("hc", "SDK occur error!");
            }
        };

        UCCallbackListener<String> initListener = new UCCallbackListener<String>() {

            @Override
            public void callback(int statusCode, String msg) {
                switch (statusCode) {
                    case 0:
                        //初始化成功
                        Log.v("hc", "sdk初始化成功");
                        break;

                    default: //其他错误信息
                        if (TextUtils.isEmpty(msg)) {
                            msg = "SDK occur error!";
                        }
                        Log.v("hc", "SDK occur error!");
                        break;
                }
            }

        };
        // Both listeners are set before init is posted, so init status and payment events have a
        // receiver from the start.
        UCGameSdk.defaultSdk().setCallback(1, listener);
        UCGameSdk.defaultSdk().setCallback(0, initListener);
        try {
            // runOnUiThread runs init at once when already on the UI thread, and otherwise only
            // queues it. In the queued case, an exception from init does not reach this catch.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("app_id", GetConst.getInstance().MMAPPID);
                    bundle.putString("app_key", GetConst.getInstance().MMAPPKEY);
                    UCGameSdk.defaultSdk().init(activity, bundle);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Each life-cycle method below passes the matching Activity event to UCGameSdk, so call each
     * one from the Activity callback of the same name.
     */
    public static void onCreate(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_CREATE);
    }

    public static void onDestroy(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_DESTROY);
    }

    /**
     * Runs on the UI thread because the UC exit flow shows UI; any status other than 10 is only
     * logged.
     */
    public static void onExit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCCallbackListener<String> listener = new UCCallbackListener<String>() {
                    public void callback(int statuscode, String msg) {

                        // 10: the UC SDK is not initialized, fall back to the CMCC exit dialog
                        if (10 == statuscode) {

                            try {
                                // Initialized right before exit because this fallback is the only
                                // place in the file that uses GameInterface.
                                GameInterface.initializeApp(activity);

                                GameInterface.exit(activity, new GameInterface.GameExitCallback() {
                                    @Override
                                    public void onConfirmExit() {

                                        // Notifies the game, finishes the activity, then
                                        // System.exit(0) ends the whole process.
                                        PaySdkActivity.exitGame();
                                        activity.finish();
                                        System.exit(0);
                                    }

                                    @Override
                                    public void onCancelExit() {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.v("hc", "statu=" + msg);
                        }

                    }
                };

                UCGameSdk.defaultSdk().exit(activity, listener);

            }

        });
    }

    public static void onNewIntent(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
    }

    public static void onPause(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_PAUSE);
    }

    public static void onRestart(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESTART);
    }

    public static void onResume(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESUME);
    }

    public static void onStart(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_START);
    }

    public static void onStop(Activity activity) {
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_STOP);
    }

    /**
     * Unity is answered on the given object and method; TDOrderid is used only on the failure
     * paths, for buyResult.
     */
    public static void pay(final Activity activity, final String ucUnityCallBackGameObjectName, final String ucUnityCallBackGameObjectMethodName, String productId, double price, final String TDOrderid) {
        // Unique order id shaped "<game>_<app>_<version>_<imei>_<millis>"; the timestamp keeps
        // repeated buys of one item distinct.
        String cp_order_id = PubUtils.getGameID(activity) + "_" + PubUtils.getAppID(activity) + "_" + PubUtils.getVersionCode(
                activity) + "_" + PubUtils.getImei(activity) + "_" + System.currentTimeMillis();

        final Intent pay_good = new Intent();

        pay_good.putExtra("cp_order_id", cp_order_id);
        pay_good.putExtra("app_name", activity.getString(R.string.app_name));
        // The same product name is sent as both product_name and attach_info.
        pay_good.putExtra("product_name", GetConst.getInstance().getWeiXinProductName(productId));
        // String.valueOf keeps the decimal form, so 6 becomes "6.0".
        pay_good.putExtra("order_amount", String.valueOf(price));
        pay_good.putExtra("notify_url", notifyUrl);
        pay_good.putExtra("attach_info", GetConst.getInstance().getWeiXinProductName(productId));

        // A pay code is added only when the price is at most 30 and a SIM type is known. For
        // example, 30 gives getPaycode 3000.0, while 30.01 skips this step.
        if (price <= 30 && PubUtils.getIMSI(activity) != 0) {
            String paycode = getPaycode(activity, price * 100, productId);
            Log.v("hc", paycode);
            // An empty lookup is left out, so the SDK gets no pay_code key.
            if (!TextUtils.isEmpty(paycode))
                pay_good.putExtra("pay_code", paycode);
        }
        Log.v("hc", pay_good + "");

        try {
            SDKCore.pay(activity, pay_good, new SDKCallbackListener() {
                @Override
                public void onSuccessful(int resultCode, Response response) {
                    // Only type 101 carries a payment result; other types send Unity nothing.
                    if (response.getType() == 101) {
                        // 本次支付结果 
                        response.setMessage("00");
                        try {
                            // With null data, or a missing required key that throws below, no
                            // success message is sent.
                            if (response.getData() != null) {
                                JSONObject payJson = new JSONObject(response.getData());
                                String cpOrderId = payJson.getString("CP_ORDER_ID"); // CP订单ID
                                String tradeId = payJson.getString("TRADE_ID"); // 交易号
                                String payMoney = payJson.getString("PAY_MONEY"); // 支付的总金额
                                String payType = payJson.getString("PAY_TYPE"); // 支付方式
                                String orderStatus = payJson.getString("ORDER_STATUS"); // 当前订单状态
                                String orderFinishTime = payJson.getString("ORDER_FINISH_TIME"); // 订单完成时间
                                String productName = payJson.getString("PRO_NAME"); // 商品名称
                                String extInfo = payJson.optString("EXT_INFO"); // 支付扩展数据
                                String attachInfo = payJson.optString("ATTACH_INFO"); // 商品属性数据
                                Log.v("hc", "PayByOther->pay callback: tradeId=" + tradeId + " payMoney=" + payMoney + " payType=" + payType + " orderStatus=" + orderStatus + " productName=" + productName);
                                // Replies use "code|text|"; 0 means success, and -2 marks failure
                                // below.
                                UnityPlayer.UnitySendMessage(ucUnityCallBackGameObjectName, ucUnityCallBackGameObjectMethodName, "0|SUCCESS|");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onErrorResponse(SDKError sdkError) {
                    // 支付异常 
                    Log.v("hc", "" + sdkError);
                    // The SDK reported a payment error, so Unity gets the failure string and the
                    // game records the failed order.
                    UnityPlayer.UnitySendMessage(ucUnityCallBackGameObjectName, ucUnityCallBackGameObjectMethodName, "-2|Failed|");
                    PaySdkActivity.buyResult(1, 1, "支付失败", TDOrderid);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();//调用支付出错,无法使用短信支付
            // SDKCore.pay itself threw, so the same failure string is sent with a SIM-related
            // message.
            UnityPlayer.UnitySendMessage(ucUnityCallBackGameObjectName, ucUnityCallBackGameObjectMethodName, "-2|Failed|");
            PaySdkActivity.buyResult(1, 1, "无法识别SIM卡!不支持使用短信支付", TDOrderid);
        }
    }
}
