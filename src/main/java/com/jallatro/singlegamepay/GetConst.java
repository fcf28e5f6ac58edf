/*
 * Maps a product id and an amount to the pay code each carrier's billing needs, using a fixed
 * product table. getProductCode finds the row by id and returns one of its three code columns only
 * when the rounded amount equals the row's price in fen. Any other case gives an empty string, and
 * the name lookup falls back to the id itself.
 */
package com.jallatro.singlegamepay;

public class GetConst {
    public String MMAPPID = "UC_APP_ID";
    public String MMAPPKEY = "UC_APP_KEY";
    private static GetConst instance;
    // id, name, price in fen, China Mobile, China Unicom, China Telecom pay codes
    private static final String[][] products = {
            {"1", "金币礼包", "200", "30000883924601", "001", "TOOL1"},
            {"2", "解锁赛车", "600", "30000883924602", "002", "TOOL2"},
            {"3", "至尊大礼包", "1990", "30000883924603", "003", "TOOL3"},
    };

    public static GetConst getInstance() {
        if (instance == null)
            instance = new GetConst();
        return instance;
    }

    private static String[] getProduct(String productId) {
        for (String[] product : products) {
            if (product[0].equals(productId))
                return product;
        }
        return null;
    }

    private static String getProductCode(double paynumber, String productId, int carrier) {
        String[] product = getProduct(productId);
        // Rounding lets a computed double such as 19.9 * 100, which need not be exactly 1990 in
        // floating point, match the integer price 1990.
        if (product == null || Math.round(paynumber) != Long.parseLong(product[2]))
            return "";
        // carrier is a column index: 3, 4 and 5 select the three pay-code columns in table order.
        return product[carrier];
    }

    public String getCmccProductCode(double paynumber, String productId) {
        return getProductCode(paynumber, productId, 3);
    }

    public String getUnicomWoProductNum(double paynumber, String productId) {
        return getProductCode(paynumber, productId, 4);
    }

    public String getCT189ProductCode(double paynumber, String productId) {
        return getProductCode(paynumber, productId, 5);
    }

    public String getWeiXinProductName(String productId) {
        String[] product = getProduct(productId);
        // An unknown id returns the id itself as the name.
        return product == null ? productId : product[1];
    }
}
