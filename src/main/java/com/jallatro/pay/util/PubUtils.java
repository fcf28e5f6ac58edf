/*
 * Reads device and package facts: the SIM operator as a carrier number, manifest meta-data values,
 * the version code and the device id. getIMSI also records in UpdateGame whether the carrier is
 * number 1, so that flag is current only after a getIMSI call.
 */
package com.jallatro.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.jallatro.pay.util.update.UpdateGame;

import java.util.Arrays;

public class PubUtils {
    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Matches the SIM operator code against three fixed lists and returns 1, 2 or 3, or 0 for any
     * other code, including an empty one; for example, 46002 gives 1 and 46099 gives 0, as
     * CarrierRulesTest checks.
     */
    public static int getIMSI(Context context) {
        String operator = getTelephony(context).getSimOperator();
        int simType = 0;
        if (Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(operator))
            simType = 1;
        else if (Arrays.asList("46001", "46006", "46009").contains(operator))
            simType = 2;
        else if (Arrays.asList("46003", "46005", "46011").contains(operator))
            simType = 3;
        UpdateGame.chinaMobile = simType == 1;
        return simType;
    }

    /**
     * Returns the value through toString, so a numeric meta-data value comes back as decimal text;
     * it returns null when the key is absent, the app has no meta-data or the package is not
     * found.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null)
                return metaData.get(key).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getGameID(Context context) {
        return getMetaData(context, "GAME_ID");
    }

    public static String getAppID(Context context) {
        return getMetaData(context, "APP_ID");
    }

    public static String getBDID(Context context) {
        return getMetaData(context, "BD_ID");
    }

    /**
     * Gives 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getImei(Context context) {
        return getTelephony(context).getDeviceId();
    }
}
