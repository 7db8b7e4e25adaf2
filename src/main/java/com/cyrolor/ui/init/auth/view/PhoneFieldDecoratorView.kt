/*
 * Builds a size-preserving decorator for the phone field. It shows a clear button while a
 * non-blank phone number is present and the phone input has a type, and an empty zero-size space
 * otherwise. The subview getter is re-evaluated on each read, so the button appears and disappears
 * as controller.state changes. Both branches cache their view in refs supplied by the caller, so
 * the button and the space are each built once per ref and then reused. The button stacks a
 * clickable that clears clearInput together with the padded clear icon.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.getPribeTorPadding
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.getCenter
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import kotlin.jvm.internal.Ref

fun PhoneFieldDecoratorView(
    debugName: String?,
    debugColor: Color?,
    touchDebugName: String?,
    contentRef: Ref.ObjectRef<View?>,
    spaceRef: Ref.ObjectRef<View?>,
    phoneInput: TextInput,
    clearInput: TextInput,
    controller: AuthViewController
): SizePreservingDecoratorView {

    val view = object : SizePreservingDecoratorView() {

        override val debugName: String? get() = debugName

        override val debugColor: Color? get() = debugColor

        override val touchDebugName: String? get() = touchDebugName

        // Both conditions must hold. A null, empty or blank number such as "   " gives the space,
        // and so does "12" when phoneInput.type is null.
        override val subview: View
            get() =
                if (
                    controller.state.phoneNumber?.takeIf { it.isNotBlank() } != null
                    && phoneInput.type != null
                ) {
                    // The clear button is built once and reused
                    with(contentRef) {
                        // On first access element is null, so the button is built and stored back
                        // into contentRef. Later reads return the stored view, which keeps the
                        // clearInput and layout values from that first build.
                        element ?: run {
                            // With horizontal and vertical both set to getPribeTorPadding() and the
                            // rest zero, the icon gets that padding on all four sides. For
                            // example, 16 gives 16 on each edge.
                            val paddingView = PaddingClearButtonView(
                                translationY = 0f,
                                left = 0f,
                                horizontal = getPribeTorPadding(),
                                padding = 0f,
                                right = 0f,
                                top = 0f,
                                vertical = getPribeTorPadding(),
                                bottom = 0f,
                                subview = Image(
                                    width = Float.NEGATIVE_INFINITY,
                                    height = Float.NEGATIVE_INFINITY,
                                    image = getResImage(R.drawable.icon_textfield_clear)
                                ),
                                layoutWeight = 1f,
                                debugName = null,
                                debugColor = null,
                                touchDebugName = null,
                                isManualDrawEnabled = false
                            )
                            // The stack copies whatever alignment the padding view reports by
                            // default, since none is set on the padding view here.
                            val horizontalAlign = paddingView.layoutHorizontalAlign
                            val verticalAlign = paddingView.layoutVerticalAlign
                            // widthView and heightView are both the padding view, so the stack's
                            // size comes from the padded icon and not from the clickable child.
                            ClearButtonStackView(
                                layoutWeight = 1f,
                                horizontalAlign = horizontalAlign,
                                verticalAlign = verticalAlign,
                                opacity = 1f,
                                translationX = 0f,
                                translationY = 0f,
                                children = List<View>(
                                    ClearTextClickableView(
                                        isClickEnabled = true,
                                        clickTouchDirective = TouchDirective.Capture,
                                        clickExtraRadius = 0f,
                                        width = Float.POSITIVE_INFINITY,
                                        height = Float.POSITIVE_INFINITY,
                                        layoutWeight = 1f,
                                        horizontalAlign = getCenter(),
                                        verticalAlign = getCenter(),
                                        debugName = null,
                                        debugColor = null,
                                        touchDebugName = null,
                                        input = clearInput
                                    ),
                                    paddingView
                                ),
                                debugName = null,
                                debugColor = null,
                                widthView = paddingView,
                                heightView = paddingView
                            )
                        }
                            .also { element = it }
                    }

                } else {
                    // The empty space is created once and reused
                    with(spaceRef) {
                        element ?: Space(0F, 0F).also { element = it }
                    }
                }

        override val opacity: Float get() = 1f
    }

    return view
}
