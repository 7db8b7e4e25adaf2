/*
 * An editable text view: text is pulled from getText on each read, editing goes through the given
 * TextInput, and the touch area is widened equally on all sides. Clicks rely on a TextView stored
 * in a caller-owned Ref, which must be set before the first click.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

class PribeTorTextInputView (
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,
    override val color: Color,
    private val getText: () -> String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val toSpellCheck: Boolean,
    override val spans: List<Span>,
    override val isSelectable: Boolean,
    override val input: TextInput,
    private val touchExtraRadius: Float,
    override val debugName: String,
    override val debugColor: Color?,
    private val textView: Ref.ObjectRef<TextView?>
) : TextView() {

    override val font: Font
        get() = customFont ?: Font.default

    override val text: String
        get() = getText()

    /**
     * One radius serves all four sides; for example 8f widens the hit area by 8 to the left,
     * right, top and bottom.
     */
    override val touchExtraRadiusLeft: Float
        get() = touchExtraRadius

    override val touchExtraRadiusRight: Float
        get() = touchExtraRadius

    override val touchExtraRadiusTop: Float
        get() = touchExtraRadius

    override val touchExtraRadiusBottom: Float
        get() = touchExtraRadius

    /**
     * A null Ref element means no view was ever stored, and the click throws
     * UninitializedPropertyAccessException.
     */
    override fun onClick() {
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        view.hasFocus
    }

    /**
     * Focus events get no handling here; both focus callbacks are no-ops.
     */
    override fun onFocus() {

    }

    override fun onFocusStateChanged() {

    }
}
