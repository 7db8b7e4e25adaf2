/*
 * Wraps an error view in a decorator that shows either the given child or an empty placeholder,
 * depending on whether the controller holds an OTP error. The choice is made on each read of
 * subview, so it follows the controller's state whenever views are refreshed.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

internal class OtpErrorSlot(

    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,

    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: ChangePhoneNumberViewController

) : SizePreservingDecoratorView() {

    // Shows the error text only while there is an OTP error, otherwise a cached zero-size space
    override val subview: View get() {
        return if (controller.otpError != null) {
            child
        } else {
            // The placeholder is created on the first error-free read and stored in the shared
            // ref, so later reads reuse one Space instead of allocating a new one.
            noView.element ?: Space(0f, 0f).also { noView.element = it }
        }
    }

    /**
     * Opacity is fixed, so the slot never fades; only the subview swap changes what is visible.
     */
    override val opacity: Float get() = 1f

}
