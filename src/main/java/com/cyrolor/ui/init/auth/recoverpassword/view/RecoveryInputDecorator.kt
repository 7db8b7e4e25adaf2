/*
 * Picks what sits next to the phone field: a tappable clear icon while the controller holds a
 * non-blank phone number and phoneInput has a type, or a zero-size Space otherwise. Each choice is
 * built once and kept in its own Ref holder passed in by the caller, so later reads return the
 * same instance and switching back and forth rebuilds nothing.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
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

internal class RecoveryInputDecorator (
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
    private val phoneInput: TextInput,
    private val clearInput: TextInput,
    private val controller: RecoverPasswordViewController,
): SizePreservingDecoratorView() {

    // Shows a clear button while a phone number is entered, otherwise an empty space; both are cached
    override val subview: View get()
        = if (
            !controller.state.phoneNumber.isNullOrBlank() &&
            phoneInput.type != null
        ) {
            // The first read that takes this branch builds the stack; the also block at the end
            // stores it, so later reads skip the build.
            child.element ?: run {
                val horizontalPadding = pribeTorPadding
                val verticalPadding = pribeTorPadding
                val image: View = Image(
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear)
                )
                val zero = 0F
                // Only the horizontal and vertical arguments are non-zero, so each side gets
                // pribeTorPadding, e.g. left = 0 + pribeTorPadding + 0.
                val paddingView: View = RecoveryClearPadding(
                    zero, zero, horizontalPadding, zero, zero, zero, verticalPadding, zero,
                    image, 1F, null, null, null, false
                )
                // RecoveryClearPadding does not set these aligns, so the values come from
                // PaddingView and are copied onto the stack.
                val horizontalAlign = paddingView.layoutHorizontalAlign
                val verticalAlign = paddingView.layoutVerticalAlign
                // The clickable gets clearInput, not phoneInput, and zero extra radius, so its hit
                // area is only its own bounds.
                val clickable: View = RecoveryClearClickable(
                    true, TouchDirective.Capture, zero,
                    Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, 1F, center, center,
                    null, null, null, clearInput
                )
                // Both size sources are paddingView, so the stack is as large as the padded icon,
                // and the clickable's infinite width and height don't set the stack size.
                RecoveryClearStack(
                    1F, horizontalAlign, verticalAlign, 1F, zero, zero,
                    List(clickable, paddingView),
                    null, null, paddingView, paddingView
                ).also {
                    child.element = it
                }
            }
        } else {
            // Because isNullOrBlank treats a whitespace-only number as empty, such input lands
            // here too.
            noView.element ?: Space(0F, 0F).also {
                noView.element = it
            }
        }

    override val opacity get() = 1F

}
