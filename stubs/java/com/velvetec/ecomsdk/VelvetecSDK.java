// Stand-in for com.velvetec.ecomsdk.VelvetecSDK from the Velvetec ecommerce SDK (not served by
// Maven Central).
//
// Billing stand-in: its payment screens (see ui.VelvetecPaymentActivity) charge nothing and close
// with RESULT_CANCELED, "not paid", unless a test has called setNextPaymentResult first; then the
// next screen closes with that result and later ones are cancelled again.
package com.velvetec.ecomsdk;

import android.app.Activity;
import com.velvetec.ecomsdk.data.style.AppStyle;

public final class VelvetecSDK {

    private static Integer nextPaymentResult;

    private VelvetecSDK() {}

    /** The look of the SDK's screens, which the stand-in's screens don't take. */
    public static void setAppStyle(AppStyle style) {}

    /**
     * For tests: the next payment screen closes with resultCode (Activity.RESULT_OK: paid, the card
     * saved). Null takes it back.
     */
    public static synchronized void setNextPaymentResult(Integer resultCode) {
        nextPaymentResult = resultCode;
    }

    /** The result code for the payment screen now closing: the test's, once, else RESULT_CANCELED. */
    public static synchronized int takePaymentResult() {
        int result = nextPaymentResult == null ? Activity.RESULT_CANCELED : nextPaymentResult;
        nextPaymentResult = null;
        return result;
    }
}
