/*
 * A bottom yes/no popup whose title, message and both buttons switch on isOffice. When isOffice is
 * false, the single yes button calls goToEditAddress and the no button shows a cancel label. When
 * it is true, the yes button shows a phone number and passes it to goToPhoneCall, and the no
 * button shows a done label. Subclasses supply the two actions, and every button stays Active and
 * closes the popup when clicked.
 */
package com.cyrolor.ui.address.popups.changename

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.yesno.YesNoBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.struct.list.List

abstract class ChangeOutletPopup (
    isOffice: Boolean,
) : YesNoBottomPopup (
    toShowHandle = true,
    image = getResImage(R.drawable.image_edit),
    titleText = if (!isOffice) getResString(R.string.editAddressTitle) else getResString(R.string.changeAddress),
    messageText = if (!isOffice) getResString(R.string.editAddressExplanation) else getResString(R.string.changeAddressExplanation),
) {

    abstract fun goToEditAddress()

    abstract fun goToPhoneCall(
        phoneNumber: String
    )

    /**
     * Always holds exactly one button; final, so subclasses can only change behaviour through the
     * two abstract actions.
     */
    final override val yesButtons: List<Button>

    init {
        yesButtons = List(
            if (!isOffice) {
                object : Button(
                    text = getResString(R.string.editAddress),
                    color = pribeTorBlue,
                    toCloseOnClick = true,
                ) {
                    override val state: ButtonState get() = ButtonState.Active
                    override fun onClick() {
                        // The abstract call only runs on click, after construction, so the
                        // subclass override is ready by then.
                        goToEditAddress()

                    }
                }
            } else  {
                // The label keeps spaces for display, while onClick passes the same digits without
                // spaces.
                object : Button(
                    text = "0 800 555 010",
                    color = pribeTorBlue,
                    toCloseOnClick = true,
                ) {
                    override val state: ButtonState get() = ButtonState.Active
                    override fun onClick() {
                        goToPhoneCall("0800555010")
                    }
                }
            }
        )
    }
    override val noButton = object : Button(
        text = if (!isOffice) getResString(R.string.cancel1) else getResString(R.string.done),
        color = pribeTorBlue,
        toCloseOnClick = true,
    ) {
        override val state: ButtonState get() = ButtonState.Active
        // Left empty because toCloseOnClick already dismisses the popup, which is all this button
        // does.
        override fun onClick() {
        }
    }
}
