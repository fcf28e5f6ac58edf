/* Stand-in for UC pay, a billing service: unpaid unless a test's own call sets it to pay. */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {
    private static boolean paying;

    public static void setPaying(boolean pays) {
        paying = pays;
    }

    /**
     * Answers at once on the calling thread with no payment page, unlike UC pay, which opens its
     * pay UI and answers later.
     */
    public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) throws JSONException {
        String order = intent.getStringExtra("cp_order_id");
        if (!paying) {
            listener.onErrorResponse(new SDKError("order " + order + " not paid"));
            return;
        }
        String payCode = intent.getStringExtra("pay_code");
        JSONObject data = new JSONObject();
        data.put("CP_ORDER_ID", order);
        data.put("TRADE_ID", "UC" + System.currentTimeMillis());
        data.put("PAY_MONEY", intent.getStringExtra("order_amount"));
        data.put("PAY_TYPE", payCode == null ? "alipay" : "sms " + payCode);
        data.put("ORDER_STATUS", "S");
        data.put("ORDER_FINISH_TIME", String.valueOf(System.currentTimeMillis()));
        data.put("PRO_NAME", intent.getStringExtra("product_name"));
        data.put("ATTACH_INFO", intent.getStringExtra("attach_info"));
        listener.onSuccessful(0, new Response(101, data.toString()));
    }
}
