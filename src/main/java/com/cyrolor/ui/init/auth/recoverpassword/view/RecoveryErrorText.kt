/*
 * A read-only error label whose text follows the controller: it reads isPhoneError each time the
 * text is requested and, when it is set, shows the phone_number_not_valid string resource. The
 * font falls back to Font.default when no customFont is passed.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class RecoveryErrorText (
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private  val customFont: Font?,
    override val color: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String?,
    override val debugColor: Color?,
    private val controller: RecoverPasswordViewController
): TextView() {


    override val font get() = customFont ?: Font.default

    /**
     * The resource is looked up through getResString on every read instead of being kept in a
     * field.
     */
    override val text
        get() = (if (controller.isPhoneError) {
            getResString(R.string.phone_number_not_valid)
        } else null)!!

    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    /**
     * With input null and isSelectable false, the label is not bound to any TextInput and its text
     * can't be selected.
     */
    override val input get() = null

    override val isSelectable get() = false

}
