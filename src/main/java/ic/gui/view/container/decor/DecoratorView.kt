/*
 * Base for containers wrapping at most one optional subview: it prepares only that subview,
 * reports content only when one exists, and takes its alignment, defaulting to center.
 */
package ic.gui.view.container.decor

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.ContainerView

abstract class DecoratorView : ContainerView() {

    abstract val subview: View?

    protected final override fun prepareSubviews() {
        subview?.also(::prepareSubview)
    }

    override val hasContent get() = subview != null

    override val layoutHorizontalAlign get() : Float {
        return subview?.layoutHorizontalAlign ?: center
    }

    override val layoutVerticalAlign get() : Float {
        return subview?.layoutVerticalAlign ?: center
    }

}
