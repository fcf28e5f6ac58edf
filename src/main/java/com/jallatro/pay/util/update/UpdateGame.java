/*
 * Shared flag that PubUtils.getIMSI sets true when the carrier is number 1.
 */
package com.jallatro.pay.util.update;

public class UpdateGame {
    public static boolean chinaMobile = false;
}
