// Stand-in for com.google.android.gms.wallet.PaymentDataRequest from Google Pay
// (com.google.android.gms:play-services-wallet, not served by Maven Central): a payment request,
// kept as the JSON the app builds.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
