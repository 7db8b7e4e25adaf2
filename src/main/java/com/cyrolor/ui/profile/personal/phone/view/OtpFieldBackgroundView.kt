/*
 * Draws the card behind the code field. Its background is a transparent red while the controller
 * reports an OTP error and a lighter gray otherwise. All layout values are fixed at construction.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class OtpFieldBackgroundView internal constructor(

    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    private val opacityValue: Float,
    private val controller: ChangePhoneNumberViewController,

) : CardView() {

    override val layoutWidth get() = width
    override val layoutHeight get() = height
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacityValue

    override val backgroundColor: Color get() = when {
        // The getter is evaluated on each read, so the color follows otpError without any stored
        // state. Any non-null error picks red, whatever it holds.
        controller.otpError != null -> R.color.pribeTorTransparentRed.getResColor()
        else -> R.color.pribeTorLighterGray.getResColor()
    }

}
