/*
 * Wraps a child view and exposes it as the subview only while the recover-password controller is
 * in the enter-phone-number state; otherwise it exposes a placeholder held in the given reference.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

internal class EnterPhoneNumberHideableView(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: RecoverPasswordViewController
): SizePreservingDecoratorView() {

    override val opacity get() = 1F

    // Shows the child only in the matching state, otherwise a lazily created empty space
    override val subview: View get() {
        // Each access reads the state again, so a state change takes effect on the next read. The
        // placeholder Space is made at most once per reference.
        return if (controller.state is State.EnterPhoneNumber) child
        else noView.element ?: Space(0F, 0F).also { view -> noView.element = view }
    }

}
