// Stand-in for com.google.android.gms.wallet.PaymentsClient from Google Pay
// (com.google.android.gms:play-services-wallet, not served by Maven Central).
//
// Billing stand-in: there is no payment sheet and nothing is charged. A payment request fails (the
// payer closed the sheet) unless a test has called setNextPaymentData first; then that one request
// yields the test's payment data and later ones fail again.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static String nextPaymentDataJson;

    PaymentsClient() {}

    /**
     * For tests: the next loadPaymentData yields this payment data, a Google Pay PaymentData JSON
     * (the app reads paymentMethodData.tokenizationData.token). Null takes it back.
     */
    public static synchronized void setNextPaymentData(String paymentDataJson) {
        nextPaymentDataJson = paymentDataJson;
    }

    private static synchronized String takeNextPaymentData() {
        String json = nextPaymentDataJson;
        nextPaymentDataJson = null;
        return json;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = takeNextPaymentData();
        if (json == null) return Tasks.forException(new PaymentSheetClosedException());
        return Tasks.forResult(new PaymentData(json));
    }

    /** The failure of a request that yields no payment: the payer closed the sheet. */
    public static final class PaymentSheetClosedException extends Exception {
        PaymentSheetClosedException() {
            super("The payment sheet was closed without a payment");
        }
    }
}
