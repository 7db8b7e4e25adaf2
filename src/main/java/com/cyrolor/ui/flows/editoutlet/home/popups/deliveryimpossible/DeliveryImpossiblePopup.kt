/*
 * Shows a bottom popup telling the user that delivery is impossible, with a sad image as the
 * title, a bold heading, a gray explanation and an OK button. Pressing OK calls close(), and the
 * onClose(byUser) override then forwards to the constructor's onClose callback.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.deliveryimpossible

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.padding.Padding

/**
 * toShowHandle = true is passed to the PribeTorBottomPopup base. The onClose property shares its
 * name with the overridden onClose(byUser) method, and Kotlin tells them apart by how they are
 * used.
 */
class DeliveryImpossiblePopup(

    val onClose: () -> Unit,

) :
    PribeTorBottomPopup(
        toShowHandle = true
    ) {

    /**
     * The image is inset by half of pribeTorPadding on every side. It is given
     * Float.NEGATIVE_INFINITY for both width and height, unlike the POSITIVE_INFINITY widths of
     * the texts below.
     */
    override fun initTitleView() = Padding(
        padding = pribeTorPadding / 2F,
        child = Image(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            image = R.drawable.image_red_sad.getResImage()
        )
    )

    /**
     * Stacks, from top to bottom, a 20-unit gap, an 18-size bold heading made of the ohNo string
     * plus "!", an 8-unit gap, the explanation with 20 units of horizontal padding, and the OK
     * button.
     */
    override fun initContentView() = Column(

        Space(height = 20F),

        Text(
            width = Float.POSITIVE_INFINITY,
            horizontalAlign = center,
            text = "${R.string.ohNo.getResString()}!",
            textHorizontalAlign = center,
            font = Font.defaultBold,
            size = 18F,
            color = R.color.pribeTorBlack.getResColor(),
        ),

        Space(height = 8F),

        Padding(
            horizontal = 20F,
            child = Text(
                width = Float.POSITIVE_INFINITY,
                horizontalAlign = center,
                text = R.string.deliveryImpossibleExplanation.getResString(),
                textHorizontalAlign = center,
                size = 15F,
                color = R.color.pribeTorGray.getResColor(),
            )
        ),

        PribeTorMainButtonWithPadding(
            25F,
            12F,
            R.string.ok.getResString(),
            { ButtonState.Active },
            ) {
            // The button's state lambda always yields ButtonState.Active, and a tap closes the
            // popup.
            close()
        }
    )

    /**
     * byUser is ignored, so the callback fires the same way whether it is true or false.
     */
    override fun onClose(byUser: Boolean) = onClose.invoke()

}
