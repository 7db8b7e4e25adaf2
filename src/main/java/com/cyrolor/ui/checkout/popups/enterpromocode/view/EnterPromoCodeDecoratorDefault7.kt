/*
 * Shows a zero-size Space instead of the child. The Space is created on the first read and stored
 * in the shared noView ref, so later reads, and every holder of that ref, get that one instance.
 */
package com.cyrolor.ui.checkout.popups.enterpromocode.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

private class EnterPromoCodeDecoratorDefault7(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
): SizePreservingDecoratorView() {
    // The child is always hidden, an empty space is shown instead
    override val subview: View get() {
        if (noView.element == null) {
            noView.element = Space(0f, 0f)
        }
        return noView.element!!
    }
    override val opacity = 1f
}
