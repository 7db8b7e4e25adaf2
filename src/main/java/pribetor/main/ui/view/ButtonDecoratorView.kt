/*
 * Wraps a placeholder subview in a size-preserving decorator that always reports full opacity,
 * taking the placeholder from a shared reference cell.
 */
package pribetor.main.ui.view

import ic.gui.scope.ext.views.space.Space
import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

class ButtonDecoratorView(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
) : SizePreservingDecoratorView() {

    // Lazily creates an empty placeholder view and caches it in noView
    override val subview: View get() {
        // The cell is read on every access, so after the first call each holder of this Ref gets
        // the same Space instance.
        val view = noView.element
        return view ?: Space(0F, 0F).also { noView.element = it }
    }

    override val opacity: Float get() = 1F

}
