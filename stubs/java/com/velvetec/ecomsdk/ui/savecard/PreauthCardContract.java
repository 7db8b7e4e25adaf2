// Stand-in for com.velvetec.ecomsdk.ui.savecard.PreauthCardContract from the Velvetec ecommerce
// SDK (not served by Maven Central): save a card through a preauthorisation. The result is true
// only for RESULT_OK, which the stand-in's screen gives only when a test set it
// (VelvetecSDK.setNextPaymentResult).
package com.velvetec.ecomsdk.ui.savecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import com.velvetec.ecomsdk.data.SaveCardParams;
import com.velvetec.ecomsdk.ui.VelvetecPaymentActivity;

public class PreauthCardContract extends ActivityResultContract<SaveCardParams, Boolean> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, SaveCardParams input) {
        return VelvetecPaymentActivity.intentOf(context, "PreauthCard", input);
    }

    @NonNull
    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
