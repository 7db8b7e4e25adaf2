package ic.gui.scope.ext.views.controller

import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

fun Controller(
    controller: ViewController,
    debugName: String? = null
) : SizePreservingDecoratorView {
    // Copied to a local because inside the object, debugName names the override itself, so
    // returning it would recurse.
    val debugNameArg = debugName
    return object : SizePreservingDecoratorView() {

        override val debugName get() = debugNameArg

        override val subview: View? get() = view

        /**
         * Set in onOpenContainer; until then there is no subview, so a container preparing this
         * view before opening it reads the empty defaults.
         */
        var view: View? = null

        override fun onOpenContainer() {
            view = controller.open(scope)
        }

        override fun onCloseContainer() {
            controller.close()
        }

        override val opacity get() = 1F

    }
}
