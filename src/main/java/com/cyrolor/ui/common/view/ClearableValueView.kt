/*
 * Chooses, on every read of subview, between a zero-size space and a clear-icon stack, based on
 * the current result of the value lambda and on whether input has a type. Both views are built
 * lazily the first time they are needed. They are cached in the Ref holders passed in, so later
 * reads return the same instances. Tapping the stack's clickable layer calls onTextChange with
 * empty text on clearInput, not on input.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import kotlin.jvm.internal.Ref

/** Shows a clear button while the input has a non-blank value and a type. */
internal class ClearableValueView(

    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,

    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
    private val value: () -> String?,
    private val input: TextInput,
    private val clearInput: TextInput,

) : SizePreservingDecoratorView() {


    /**
     * This is re-evaluated on each access. A value of "  " is blank and selects the empty branch,
     * and so does a null input.type even when text is present.
     */
    override val subview: View get() {
        val value = value()
        return if (value.isNullOrBlank() || input.type == null) {
            val view = noView.element
            // The 0x0 Space is created only once. Later reads return the instance stored in
            // noView.
            if (view != null) view else {
                val space = Space(0f, 0f)
                noView.element = space
                space
            }
        } else {
            val view = child.element
            // The stack is built only on the first read that shows the icon. Changes to the icon
            // or padding take effect only after child.element is set back to null.
            if (view != null) view else {
                val padding = pribeTorPadding
                val dp = pribeTorPadding
                // The same pribeTorPadding value is used for both the left and right sides.
                val paddedView = Padding(
                    left = padding,
                    right = dp,
                    child = Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_textfield_clear)
                    )
                )
                // The stack copies its alignment from the padded icon's own layout alignment.
                Stack(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    horizontalAlign = paddedView.layoutHorizontalAlign,
                    verticalAlign = paddedView.layoutVerticalAlign,
                    children = List(
                        // Touch area filling the whole stack behind the icon
                        Clickable(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.POSITIVE_INFINITY,
                            horizontalAlign = center,
                            verticalAlign = center,
                            clickTouchDirective = TouchDirective.Capture,
                            onClick = {
                                clearInput.onTextChange("")
                            }
                        ),
                        paddedView
                    )
                ).also {
                    child.element = it
                }
            }
        }
    }

    /**
     * Opacity is fixed at 1, so showing or hiding the icon depends only on which subview is
     * returned.
     */
    override val opacity = 1f
}
