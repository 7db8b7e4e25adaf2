// Part of the stand-in for the Velvetec ecommerce SDK (not served by Maven Central): the screen the
// payment contracts start. It takes no card data and charges nothing: it closes at once with
// VelvetecSDK.takePaymentResult(), RESULT_CANCELED unless a test set another result. A RESULT_OK
// carries back the request's extras. Needs an <activity> entry in the app's manifest.
package com.velvetec.ecomsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.velvetec.ecomsdk.VelvetecSDK;

public class VelvetecPaymentActivity extends Activity {

    static final String EXTRA_OPERATION = "com.velvetec.ecomsdk.OPERATION";
    static final String EXTRA_PARAMS = "com.velvetec.ecomsdk.PARAMS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resultCode = VelvetecSDK.takePaymentResult();
        if (resultCode == RESULT_OK) {
            setResult(resultCode, new Intent().putExtras(getIntent()));
        } else {
            setResult(resultCode);
        }
        finish();
    }

    /** The intent that starts this screen for one operation with its parameters. */
    public static Intent intentOf(android.content.Context context, String operation, java.io.Serializable params) {
        return new Intent(context, VelvetecPaymentActivity.class)
            .putExtra(EXTRA_OPERATION, operation)
            .putExtra(EXTRA_PARAMS, params);
    }
}
