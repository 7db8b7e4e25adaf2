/*
 * Launches PersonalOffersActivity for a result with request code 0, passing the promo codes as a
 * JSON array under "promoCodes", the key the activity reads back.
 */
package com.cyrolor.ui.checkout.personaloffers

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle
import ic.struct.collection.Collection
import ic.util.code.json.JsonArray

fun Activity.startPersonalOffersActivityForResult(
    promoCodes: Collection<String>
) {
    startActivityForResult(
        PersonalOffersActivity::class.java,
        0,
        Bundle(
            "promoCodes" to JsonArray(promoCodes)
        )
    )
}
