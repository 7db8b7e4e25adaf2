/*
 * Shows the SMS code being entered, reading the text from the controller's state on every access
 * instead of storing it. Appearance, input binding and sizing come from the constructor. A click
 * reads a shared Ref that must already hold a TextView. The touch area is widened evenly by
 * touchExtraRadius, and the focus callbacks do nothing.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import kotlin.jvm.internal.Ref

private class SmsCodeInputView(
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
    override val input: TextInput?,
    private val touchExtraRadius: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    private val textViewRef: Ref.ObjectRef<TextView?>,
    private val controller: RecoverPasswordViewController
) : TextView() {

    /**
     * Uses Font.default when customFont is null.
     */
    override val font: Font get() = customFont ?: Font.default

    override val touchExtraRadiusLeft: Float get() = touchExtraRadius

    override val touchExtraRadiusTop: Float get() = touchExtraRadius

    override val touchExtraRadiusRight: Float get() = touchExtraRadius

    override val touchExtraRadiusBottom: Float get() = touchExtraRadius

    /**
     * Precondition: controller.state must be State.EnterNewPassword whenever text is read, or the
     * cast throws ClassCastException. The returned text is that state's smsCode.
     */
    override val text: String get() {
        val state: State.EnterNewPassword = controller.state as State.EnterNewPassword
        return state.smsCode
    }

    /**
     * textViewRef.element is read at click time, so it may be set after construction. If it is
     * still null when a click arrives, the click throws UninitializedPropertyAccessException.
     */
    override fun onClick() {
        val textView: TextView = textViewRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        // Only the focus state is read; nothing else happens on click
        textView.hasFocus
    }

    override fun onFocusStateChanged() = Unit

    override fun onFocus() = Unit

}
