// Stand-in for com.velvetec.ecomsdk.ui.card.CardPaymentContract from the Velvetec ecommerce SDK
// (not served by Maven Central): pay with a new card. The result is true only for RESULT_OK, which
// the stand-in's screen gives only when a test set it (VelvetecSDK.setNextPaymentResult).
package com.velvetec.ecomsdk.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import com.velvetec.ecomsdk.data.contract_params.CardPaymentContractParams;
import com.velvetec.ecomsdk.ui.VelvetecPaymentActivity;

public class CardPaymentContract extends ActivityResultContract<CardPaymentContractParams, Boolean> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, CardPaymentContractParams input) {
        return VelvetecPaymentActivity.intentOf(context, "CardPayment", input);
    }

    @NonNull
    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
