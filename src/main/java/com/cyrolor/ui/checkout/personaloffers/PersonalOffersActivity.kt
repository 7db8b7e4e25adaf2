/*
 * Hosts the personal offers controller, filling its promo codes from the "promoCodes" JSON array
 * extra. The back button and the controller's goBack both finish with RESULT_OK and the
 * UpdatePersonalOffers directive, which handlePersonalOffersActivityResult expects. Logout is
 * forwarded to logoutAndGoToAuth.
 */
package com.cyrolor.ui.checkout.personaloffers

import android.os.Bundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.android.util.bundle.getAsJsonArrayOrNull
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray

class PersonalOffersActivity : ViewControllerActivity() {

    override val viewController = object : PersonalOffersViewController() {
        override fun goBack() {
            this@PersonalOffersActivity.goBack()
        }
        override fun logoutAndGoToAuthorization() {
            this@PersonalOffersActivity.logoutAndGoToAuth()
        }
    }

    override fun readDataFromExtras(extras: Bundle) {
        // A missing or unreadable extra yields an empty promo code list.
        val jsonArray = extras.getAsJsonArrayOrNull("promoCodes") ?: JsonArray()
        val promoCodes: EditableList<String> = DefaultEditableList()
        for (index in 0L until jsonArray.length) {
            // Each element is cast to String, so any non-string element throws ClassCastException.
            promoCodes.add(jsonArray.get(index) as String)
        }
        viewController.promoCodes = promoCodes
    }

    override fun onBackButton() { goBack() }

    private fun goBack() {
        finishWithResult(
            RESULT_OK,
            Bundle(
                "directive" to "UpdatePersonalOffers"
            )
        )
    }
}
