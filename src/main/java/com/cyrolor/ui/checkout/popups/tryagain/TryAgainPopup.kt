/*
 * Error popup whose confirm button shows a phone number and opens the dialer with it; closing does
 * nothing.
 */
package com.cyrolor.ui.checkout.popups.tryagain

import com.cyrolor.R
import com.cyrolor.ui.common.popups.warning.WarningPopup
import ic.android.storage.res.getResString

internal class TryAgainPopup(
    val body: String
) : WarningPopup(
    toShowHandle = true,
    messageText = body,
    confirmButtonText = "0 800 555 010",
    cancelButtonText = getResString(R.string.okayClose)
) {
    override fun onDecline() = Unit
    /**
     * Same number as the button label, with the spaces removed.
     */
    override fun onConfirm() = openPhoneDialer("0800555010")
}
