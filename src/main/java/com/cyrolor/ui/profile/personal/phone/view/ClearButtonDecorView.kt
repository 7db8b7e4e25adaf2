/*
 * A decorator that switches its single subview between a clear button and a 0 by 0 Space. It
 * decides each time subview is read, using the controller's current phone number and the input's
 * type. Each variant is built lazily and kept in its Ref holder, so repeated reads return the same
 * view objects. The button is a stack of two views: a clickable view wired to clearInput, listed
 * before a padded clear icon.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController

import ic.android.storage.res.getResImage
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import ic.util.text.phonenumber.addSpacesToPhoneNumber

import kotlin.jvm.internal.Ref

class ClearButtonDecorView(
    private val debugNameValue: String?,
    private val debugColorValue: ic.graphics.color.Color?,
    private val touchDebugNameValue: String?,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val input: TextInput,
    private val clearInput: TextInput,
    private val controller: ChangePhoneNumberViewController
): SizePreservingDecoratorView() {

    override val debugName: String? get() = debugNameValue
    override val debugColor: ic.graphics.color.Color? get() = debugColorValue
    override val touchDebugName: String? get() = touchDebugNameValue

    // Shows the clear button only while a phone number is entered and the input has a type
    override val subview: View get() {
        // The spaced form is used only for the null and blank test below. A result that is null or
        // blank selects the Space branch even when input.type is set.
        val s = addSpacesToPhoneNumber(controller.newPhoneNumber)
        // All three conditions must hold. A null input.type hides the button even when a number
        // has been typed.
        val isVisible = s != null && !s.isBlank() && input.type != null
        return if (isVisible) {
            // Reuses the cached button when there is one. The build below runs only while childRef
            // is empty, so clearInput and the padding view are captured once.
            childRef.element ?: run {
                val image = Image(
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear)
                )
                val padding = ClearButtonPaddingView(
                    0f, 0f, pribeTorPadding, 0f, 0f, 0f, pribeTorPadding, 0f,
                    image, 1f, null, null, null, false
                )
                // The stack copies its alignment from the padding view, read once here when the
                // stack is built.
                val paddingHorizontalAlign = padding.layoutHorizontalAlign
                val paddingVerticalAlign = padding.layoutVerticalAlign
                // This is the click layer. It clears through clearInput, not through input, which
                // is only used for the visibility test above.
                val clickable = ClearButtonClickableView(
                    isClickEnabledValue = true,
                    clickTouchDirectiveValue = TouchDirective.Capture,
                    touchExtraRadiusValue = 0f,
                    layoutWidthValue = Float.POSITIVE_INFINITY,
                    layoutHeightValue = Float.POSITIVE_INFINITY,
                    layoutWeightValue = 1f,
                    layoutHorizontalAlignValue = center,
                    layoutVerticalAlignValue = center,
                    debugNameValue = null,
                    debugColorValue = null,
                    touchDebugNameValue = null,
                    input = clearInput
                )
                // Both size children are the padding view, so the stack's width and height follow
                // the padded icon, not the click layer.
                ClearButtonStackView(
                    layoutWeightValue = 1f,
                    layoutHorizontalAlignValue = paddingHorizontalAlign,
                    layoutVerticalAlignValue = paddingVerticalAlign,
                    opacityValue = 1f,
                    translationXValue = 0f,
                    translationYValue = 0f,
                    subviewsValue = List<View>(clickable, padding),
                    debugNameValue = null,
                    debugColorValue = null,
                    childFirst = padding,
                    childSecond = padding
                ).also {
                    // Stored before it is returned, so the next read of subview finds it and skips
                    // the build.
                    childRef.element = it
                }
            }
        } else {
            // The hidden case still returns a real view, cached in noViewRef. Hiding and showing
            // therefore swap between two fixed instances.
            noViewRef.element ?: Space(0f, 0f).also {
                noViewRef.element = it
            }
        }
    }

    /**
     * Opacity stays at 1 in both states. Hiding works only by swapping the subview.
     */
    override val opacity: Float get() = 1f
}
