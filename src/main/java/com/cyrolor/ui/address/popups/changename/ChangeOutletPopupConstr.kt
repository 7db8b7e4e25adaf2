/*
 * Builds a ChangeOutletPopup from two lambdas by forwarding each abstract action to them, so
 * callers need not subclass.
 */
package com.cyrolor.ui.address.popups.changename

fun ChangeOutletPopup (
    isOffice: Boolean,
    goToPhoneCall: (String) -> Unit,
    goToEditAddress: () -> Unit
) : ChangeOutletPopup {
    return object : ChangeOutletPopup(
        isOffice = isOffice
    ) {
        override fun goToEditAddress() {
            goToEditAddress.invoke()
        }

        override fun goToPhoneCall(phoneNumber: String) {
            goToPhoneCall.invoke(phoneNumber)
        }
    }
}
