/*
 * An editable phone field: its text is read from controller.state.phoneNumber on each access, and
 * it is tied to the given TextInput. The touch area grows by touchExtraRadius on every side, and
 * the font falls back to Font.default. A click needs the textView Ref to hold a view already, or
 * it throws.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

internal class RecoveryPhoneTextView (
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
    override val debugName: String?,
    override val debugColor: Color?,
    private val textView: Ref.ObjectRef<TextView?>,
    private val controller: RecoverPasswordViewController
): TextView() {

    override val font get() = customFont ?: Font.default

    override val touchExtraRadiusLeft get() = touchExtraRadius

    override val touchExtraRadiusRight get() = touchExtraRadius

    override val touchExtraRadiusTop get() = touchExtraRadius

    override val touchExtraRadiusBottom get() = touchExtraRadius

    /**
     * No text is stored here, so a change in the controller state shows up on the next read.
     */
    override val text get() = controller.state.phoneNumber

    override fun onClick() {
        // The Ref is filled from outside this class, so it must be set before the first click; the
        // exception message mirrors the one Kotlin gives for an uninitialized lateinit property.
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        view.hasFocus
    }

    override fun onFocusStateChanged() {

    }

    override fun onFocus() {

    }

}
