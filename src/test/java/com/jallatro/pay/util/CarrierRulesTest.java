/*
 * Checks two table lookups under Robolectric: PubUtils.getIMSI's SIM operator lists, and
 * GetConst's rule that a pay code needs a known product at exactly its price.
 */
package com.jallatro.pay.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jallatro.singlegamepay.GetConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarrierRulesTest {
    @Test
    public void simOperatorGivesCarrier() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager sim = shadowOf(context.getSystemService(TelephonyManager.class));
        // Each pair is an operator code and the expected carrier; an unknown code or an empty one
        // must give 0.
        String[][] cases = {{"46002", "1"}, {"46006", "2"}, {"46011", "3"}, {"46099", "0"}, {"", "0"}};
        for (String[] c : cases) {
            sim.setSimOperator(c[0]);
            // The operator code serves as the assertion message, naming the failing case.
            assertEquals(c[0], Integer.parseInt(c[1]), PubUtils.getIMSI(context));
        }
    }

    @Test
    public void payCodeNeedsKnownProductAtItsPrice() {
        GetConst products = GetConst.getInstance();
        // 19.9 * 100 checks that a floating-point amount near 1990 still matches after rounding.
        assertEquals("30000883924603", products.getCmccProductCode(19.9 * 100, "3"));
        assertEquals("003", products.getUnicomWoProductNum(1990, "3"));
        assertEquals("TOOL3", products.getCT189ProductCode(1990, "3"));
        // A wrong price or an unknown id gives an empty code, while the name lookup returns an
        // unknown id unchanged.
        assertEquals("", products.getCmccProductCode(600, "3"));
        assertEquals("", products.getCT189ProductCode(600, "9"));
        assertEquals("9", products.getWeiXinProductName("9"));
    }
}
