// Stand-in for com.google.android.gms.wallet.WalletConstants from Google Pay
// (com.google.android.gms:play-services-wallet, not served by Maven Central).
package com.google.android.gms.wallet;

public final class WalletConstants {

    private WalletConstants() {}

    public static final int ENVIRONMENT_PRODUCTION = 1;
}
