/*
 * Wraps a view in a size-preserving decorator that always shows a zero-size Space as its subview,
 * held in a reference shared between decorators.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

/**
 * noView is supplied by the caller, so any View it already holds is shown instead of a new Space.
 */
class LoadedLayoutSpaceDecorator(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: View?,
    private val noView: Ref.ObjectRef<View?>
) : SizePreservingDecoratorView() {

    // An empty space is created once and cached in the shared reference
    override val subview: View get() {
        return noView.element ?: Space(0f, 0f).also { noView.element = it }
    }

    /**
     * Opacity is fixed at fully opaque and ignores the constructor arguments.
     */
    override val opacity: Float get() = 1f

}
