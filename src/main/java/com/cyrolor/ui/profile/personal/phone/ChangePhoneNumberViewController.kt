/*
 * Holds the mutable state of the phone-number change flow, which its screen reads and updates. The
 * entered number starts as the "+380" prefix, the phase starts at entering the number, and the OTP
 * code starts empty.
 */
package com.cyrolor.ui.profile.personal.phone

import com.cyrolor.ui.profile.personal.phone.impl.Phase
import com.cyrolor.ui.profile.personal.phone.view.ChangePhoneNumberScreen
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView
import ic.ifaces.cancelable.Cancelable

class ChangePhoneNumberViewController(
    val goBack: () -> Unit,
    var showAfterChangePopup: () -> Unit,
) : ViewController() {

    var newPhoneNumber: String = "+380"
    var phase: Phase = Phase.EnterPhoneNumber
    var otpCode = ""
    /**
     * Null means there is no OTP error to show.
     */
    var otpError: String? = null
    /**
     * Holds the Cancelable for a running request, or null when none is stored.
     */
    var requestTask: Cancelable? = null

    override fun initView(): StackView = ChangePhoneNumberScreen()

}
