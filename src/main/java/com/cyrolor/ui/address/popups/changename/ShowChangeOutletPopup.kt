/*
 * Opens the popup from an Activity, forwarding editing to the caller's lambda and handling calls
 * itself.
 */
package com.cyrolor.ui.address.popups.changename

import android.app.Activity
import ic.android.ui.activity.ext.asWindowScope
import ic.android.ui.activity.ext.nav.external.openPhoneDialer
import ic.gui.window.scope.ext.openPopup

fun Activity.showChangeOutletPopup (
    isOffice: Boolean,
    goToEditAddress: () -> Unit,
) {
    asWindowScope.openPopup(
        object : ChangeOutletPopup(
            isOffice = isOffice
        ) {
            override fun goToEditAddress() {
                goToEditAddress.invoke()
            }

            override fun goToPhoneCall(phoneNumber: String) {
                // The qualified this is the Activity, since a plain this here is the popup. The
                // number comes from the popup's button.
                this@showChangeOutletPopup.openPhoneDialer(phoneNumber)
            }
        }
    )
}
