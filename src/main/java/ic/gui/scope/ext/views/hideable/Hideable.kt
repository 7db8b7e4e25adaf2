/*
 * Wraps content in a decorator whose single subview is chosen each time it is read. When isVisible
 * returns true the subview is the content. Otherwise it is a zero-by-zero Space, created on first
 * need and then reused. The second overload also defers building the content until it is first
 * shown and keeps it afterwards. Both report opacity 1 and no touch debug name.
 */
package ic.gui.scope.ext.views.hideable

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

fun Hideable(child: View, isVisible: () -> Boolean) : View {
    return object : SizePreservingDecoratorView() {

        private var noView: View? = null

        override val debugName: String? get() = null

        override val debugColor: Color? get() = null

        override val touchDebugName: String? get() = null

        override val subview: View get() {
            return if (isVisible()) {
                child
            } else {
                // Reusing the cached Space keeps the hidden placeholder the same object across
                // reads.
                noView ?: Space(0F,0F).also { noView = it }
            }
        }

        override val opacity get() = 1F

    }
}

fun Hideable(
    isVisible: () -> Boolean,
    debugName: String? = null,
    initChild: () -> View
) : View {
    val debugNameArg = debugName
    return object : SizePreservingDecoratorView() {

        override val debugName get() = debugNameArg

        override val debugColor: Color? get() = null

        override val touchDebugName: String? get() = null

        // Created lazily on first show and kept afterwards
        private var visibleChild: View? = null

        private var noView: View? = null

        override val subview: View get() {
            return if (isVisible()) {
                // initChild runs at most once, on the first read while visible. If the view is
                // never shown, it never runs.
                visibleChild ?: initChild().also { visibleChild = it }
            } else {
                noView ?: Space(0F,0F).also { noView = it }
            }
        }

        override val opacity get() = 1F

    }
}
