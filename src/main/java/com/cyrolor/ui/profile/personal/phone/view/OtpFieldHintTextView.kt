/*
 * Shows the hint line for the code field. Its text and style are fixed at construction, and only
 * its color follows the controller's error state. The view is display-only: input is null and it
 * is not selectable. Its height is a constant rather than a constructor value, unlike its width.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.android.storage.res.getResColor
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span

class OtpFieldHintTextView internal constructor(

    private val width: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    private val opacityValue: Float,
    private val textHorizontalAlignValue: Float,
    private val sizeValue: Float,
    private val fontValue: Font?,
    private val textValue: String,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val spansValue: ic.struct.list.List<Span>,
    private val controller: ChangePhoneNumberViewController,

) : TextView() {

    override val layoutWidth get() = width
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacityValue
    override val textHorizontalAlign get() = textHorizontalAlignValue
    override val size get() = sizeValue
    /**
     * A null fontValue falls back to Font.default, the same rule the code input view uses.
     */
    override val font get() = fontValue ?: Font.default
    /**
     * Unlike the code input view, this text is a fixed constructor value and does not come from
     * the controller.
     */
    override val text get() = textValue

    /**
     * Read on every access: red while controller.otpError is set, otherwise pribeTorGray1. This
     * matches the red state of the background card.
     */
    override val color get() = when {
        controller.otpError != null -> R.color.pribeTorRed.getResColor()
        else -> pribeTorGray1
    }

    override val maxLength get() = maxLengthValue
    override val maxLinesCount get() = maxLinesCountValue
    override val lineSpacingExtra get() = lineSpacingExtraValue
    override val toEllipsize get() = toEllipsizeValue
    override val toUnderscore get() = toUnderscoreValue
    override val toStrikeThrough get() = toStrikeThroughValue
    override val spans get() = spansValue
    /**
     * A null input means the hint cannot be edited. The code input view, by contrast, receives its
     * TextInput from its constructor.
     */
    override val input get() = null
    /**
     * The height is fixed here and not passed in, while the width comes from the constructor.
     */
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val isSelectable get() = false

}
