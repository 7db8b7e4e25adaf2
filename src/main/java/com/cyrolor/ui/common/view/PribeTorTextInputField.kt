/*
 * Provides an editable text input with layout and styling fixed at construction. Its text is
 * pulled from a caller lambda each time it is read. onFocus forwards focus to onFocusCallback.
 * onClick reads a TextView from a shared Ref.ObjectRef and calls onClickCallback only when that
 * view reports focus. The caller must fill the ref's element before any click arrives, or onClick
 * throws.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

class PribeTorTextInputField(
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val fontOrNull: Font?,
    override val color: Color,
    private val textGetter: () -> String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val toSpellCheck: Boolean,
    override val spans: List<Span>,
    override val isSelectable: Boolean,
    override val input: TextInput?,
    private val touchExtraRadius: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    private val onFocusCallback: () -> Unit,
    private val textView: Ref.ObjectRef<TextView>,
    private val onClickCallback: () -> Unit,
) : TextView() {

    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

    override val font get() = fontOrNull ?: Font.default

    /**
     * Evaluated on every read, so the text shown follows whatever textGetter returns at that
     * moment rather than a stored copy.
     */
    override val text: String get() = textGetter()

    /**
     * A single touchExtraRadius value widens the touch area equally on all four sides.
     */
    override val touchExtraRadiusLeft get() = touchExtraRadius
    override val touchExtraRadiusRight get() = touchExtraRadius
    override val touchExtraRadiusTop get() = touchExtraRadius
    override val touchExtraRadiusBottom get() = touchExtraRadius

    override fun onFocus() {
        onFocusCallback()
    }

    // A click counts only while the field already has focus
    override fun onClick() {
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        if (view.hasFocus) {
            onClickCallback()
        }
    }

    /**
     * Left empty, so a change in focus state triggers nothing here; only onFocus and onClick reach
     * the callbacks.
     */
    override fun onFocusStateChanged() {}

}
