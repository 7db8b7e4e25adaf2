/*
 * A size-preserving slot whose subview is a zero-size Space, created on the first read and stored
 * in noView. A non-null noView passed to the constructor is returned as is, with no Space created.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

internal class InputLayoutErrorView(
    debugName: String?,
    debugColor: Color?,
    touchDebugName: String?,
    private val child: View,
    private var noView: View?,
): SizePreservingDecoratorView() {

    override val debugName: String? = debugName
    override val debugColor: Color? = debugColor
    override val touchDebugName: String? = touchDebugName

    // The error child is kept but never shown; an empty space is always returned
    override val subview: View
        get() = noView ?: run {
            val view = Space(0f, 0f)
            noView = view
            view
        }

    override val opacity: Float get() = 1f

}
