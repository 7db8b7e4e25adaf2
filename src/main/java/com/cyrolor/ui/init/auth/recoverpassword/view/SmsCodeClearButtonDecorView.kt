/*
 * Decorates the SMS-code field with a clear button, shown only while the current state's smsCode
 * is non-blank and input has a type. Otherwise it shows a zero-size Space. Both views are built
 * lazily on the first read of subview and cached in the caller-supplied refs child and noView.
 * Later reads reuse the same instances, and any other holder of those refs sees them too. Because
 * subview is re-evaluated on each read, the button appears or disappears as the state and input
 * change.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List

import kotlin.jvm.internal.Ref

internal class SmsCodeClearButtonDecorView(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
    private val input: TextInput,
    private val clickableInput: TextInput,
    private val controller: RecoverPasswordViewController,
): SizePreservingDecoratorView() {

    override val subview: View get() {
        // The cast means subview may be read only while controller.state is
        // State.EnterNewPassword; any other state throws ClassCastException.
        val smsCode = (controller.state as State.EnterNewPassword).smsCode
        // A null, empty or whitespace-only code such as " " counts as blank and hides the button.
        return if ((!smsCode.isNullOrBlank()) && input.type != null) {
            // Clear icon stacked over a clickable area bound to clickableInput; built once and kept in child
            child.element ?: run {
                // Wraps the clear icon, sized with Float.NEGATIVE_INFINITY on both axes, in a
                // RecoveryClearPadding that uses pribeTorPadding in two of its positional slots.
                val paddingView = RecoveryClearPadding(
                    0F, 0F, pribeTorPadding, 0F, 0F, 0F, pribeTorPadding, 0F,
                    Image(
                        Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_textfield_clear)
                    ),
                    1F, null, null, null, false
                )
                // The stack copies its alignment from paddingView and lists the clickable area
                // before the padded icon. paddingView is also passed as the last two arguments.
                RecoveryClearStack(
                    1F,
                    paddingView.layoutHorizontalAlign,
                    paddingView.layoutVerticalAlign,
                    1F, 0F, 0F,
                    List(
                        RecoveryClearClickable(
                            true, TouchDirective.Capture, 0F,
                            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, 1F,
                            center, center, null, null, null,
                            clickableInput
                        ),
                        paddingView
                    ),
                    null, null, paddingView, paddingView
                ).also { child.element = it }
            }
        } else {
            // Creates the empty Space once and stores it in noView so that later reads return the
            // same object.
            noView.element ?: Space(0F, 0F).also { noView.element = it }
        }
    }

    /**
     * Always fully opaque, since showing or hiding is done by swapping subview.
     */
    override val opacity: Float = 1F
}
