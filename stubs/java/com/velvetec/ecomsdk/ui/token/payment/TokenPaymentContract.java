// Stand-in for com.velvetec.ecomsdk.ui.token.payment.TokenPaymentContract from the Velvetec
// ecommerce SDK (not served by Maven Central): pay with a saved card's token. The result is true
// only for RESULT_OK, which the stand-in's screen gives only when a test set it
// (VelvetecSDK.setNextPaymentResult).
package com.velvetec.ecomsdk.ui.token.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import com.velvetec.ecomsdk.data.contract_params.TokenPaymentContractParams;
import com.velvetec.ecomsdk.ui.VelvetecPaymentActivity;

public class TokenPaymentContract extends ActivityResultContract<TokenPaymentContractParams, Boolean> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, TokenPaymentContractParams input) {
        return VelvetecPaymentActivity.intentOf(context, "TokenPayment", input);
    }

    @NonNull
    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
