/*
 * Wraps the code field with a trailing slot whose content depends on the controller. When a
 * non-blank code is present and the input has a type, the slot shows a clickable clear icon;
 * otherwise it shows a zero-size Space. Both views are cached in caller-supplied refs, so each is
 * built at most once and returned again on later reads. Pressing the clear button sends an empty
 * string to clearInput.onTextChange. The button hides again only once controller.otpCode turns
 * blank.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import kotlin.jvm.internal.Ref

class OtpFieldDecoratorView internal constructor(

    private val debugNameValue: String?,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String?,
    private val childRef: Ref.ObjectRef<View>,
    private val noViewRef: Ref.ObjectRef<View>,
    private val input: TextInput,
    private val clearInput: TextInput,
    private val controller: ChangePhoneNumberViewController,

    ) : SizePreservingDecoratorView() {

    override val debugName = debugNameValue
    override val debugColor = debugColorValue
    override val touchDebugName = touchDebugNameValue
    override val opacity: Float get() = 1f

    // Shows a clear button while a code is entered, otherwise an empty space; both are built once and reused
    override val subview: View get() {
        // Read on every subview access. Null, empty and whitespace-only codes all count as no
        // code.
        val value = controller.otpCode
        return when {
            // Both conditions must hold. For example, code "12" with input.type null still goes to
            // the Space branch. Once childRef is filled, it is returned as-is and never rebuilt.
            !value.isNullOrBlank() && input.type != null -> childRef.element ?: run {
                val horizontalPadding = pribeTorPadding
                val verticalPadding = pribeTorPadding
                val clearIcon: View = Image(
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear)
                )
                // Each side evaluates to exactly pribeTorPadding, because the surrounding 0f terms
                // add nothing. The padded icon is therefore the icon plus pribeTorPadding on every
                // side.
                val paddedIcon: View = object : PaddingView() {
                    override val translationY get() = 0f
                    override val leftPadding get() = 0f + horizontalPadding + 0f
                    override val rightPadding get() = 0f + horizontalPadding + 0f
                    override val topPadding get() = 0f + verticalPadding + 0f
                    override val bottomPadding get() = 0f + verticalPadding + 0f
                    override val subview get() = clearIcon
                    override val layoutWeight get() = 1f
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override val isManualDrawEnabled get() = false
                }
                // These alignments are read once at build time and copied into the stack below, so
                // later changes to the padded icon's alignment will not reach the stack.
                val horizontalAlign = paddedIcon.layoutHorizontalAlign
                val verticalAlign = paddedIcon.layoutVerticalAlign
                // This is the clickable layer of the stack. It has click enabled, the Capture
                // touch directive and no extra touch radius.
                val clearButton: View = object : ClickableView() {
                    override val isClickEnabled get() = true
                    override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
                    override val touchExtraRadiusLeft get() = 0f
                    override val touchExtraRadiusRight get() = 0f
                    override val touchExtraRadiusTop get() = 0f
                    override val touchExtraRadiusBottom get() = 0f
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    override val layoutHeight get() = Float.POSITIVE_INFINITY
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    override val layoutVerticalAlign get() = center
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override fun onClick() {
                        // Clearing goes through clearInput's change handler and does not write
                        // controller.otpCode directly.
                        clearInput.onTextChange("")
                    }
                    // Secondary clicks are disabled, and their handler does nothing.
                    override val isSecondaryClickEnabled get() = false
                    override fun onSecondaryClick() {
                    }
                }
                // The stack holds the clear button first and then the padded icon.
                val stackChildren = List<View>(clearButton, paddedIcon)
                object : StackView() {
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = horizontalAlign
                    override val layoutVerticalAlign get() = verticalAlign
                    override val opacity get() = 1f
                    override val translationX get() = 0f
                    override val translationY get() = 0f
                    override val subviews: List<View> get() = stackChildren
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    // The stack's size follows the padded icon, which is the icon plus
                    // pribeTorPadding on each side.
                    override val layoutHeight get() = paddedIcon.layoutHeight
                    override val layoutWidth get() = paddedIcon.layoutWidth
                }
            }.also {
                // Stored right after the first build, so the elvis above returns this same
                // instance on later reads.
                childRef.element = it
            }
            else -> noViewRef.element ?: Space(0f, 0f).also { noViewRef.element = it }
        }
    }

}
