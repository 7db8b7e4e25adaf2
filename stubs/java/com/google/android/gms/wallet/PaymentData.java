// Stand-in for com.google.android.gms.wallet.PaymentData from Google Pay
// (com.google.android.gms:play-services-wallet, not served by Maven Central): the payer's payment
// data as JSON, carried back to the activity in the result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    static final String EXTRA_JSON = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** The payment data in a result intent, or null when it holds none (no payment was made). */
    public static PaymentData getFromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA_JSON);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
