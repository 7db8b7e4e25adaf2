/*
 * Base for container views that hold no subviews: every per-subview layout query throws, content
 * is reported absent, subview preparation does nothing, and a touch counts only inside the view's
 * own rectangle.
 */
package ic.gui.view.container.empty

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.view.View
import ic.gui.view.container.ContainerView

abstract class EmptyView : ContainerView() {

    /**
     * Position queries are final, while the width and height queries stay overridable.
     */
    final override fun getLocalXOf (subview: View) = throw RuntimeException()

    final override fun getLocalYOf (subview: View) = throw RuntimeException()

    override fun getWidthOf (subview: View) = throw RuntimeException()

    override fun getHeightOf (subview: View) = throw RuntimeException()

    override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)

    override val hasContent get() = false

    override fun prepareSubviews() {}

}
