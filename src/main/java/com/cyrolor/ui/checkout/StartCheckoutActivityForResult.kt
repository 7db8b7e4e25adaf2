/*
 * Saves the current epoch time to openTime, then starts CheckoutActivity for a result with request
 * code 243.
 */
package com.cyrolor.ui.checkout

import android.app.Activity
import android.content.Intent
import com.cyrolor.ui.checkout.storage.openTime
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time

fun Activity.startCheckoutActivityForResult() {
    openTime = Time(getCurrentEpochTimeMs())
    startActivityForResult(
        Intent(this, CheckoutActivity::class.java),
        243
    )
}
