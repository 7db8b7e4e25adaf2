/*
 * Decorator that places its single subview at the origin over its whole area. It reports the
 * subview's layout size, weight, alignment, z and minimum size as its own. Without a subview it
 * falls back to zero size, weight 1, center alignment and z 0.
 */
package ic.gui.view.container.decor

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width

abstract class SizePreservingDecoratorView : DecoratorView() {

    final override val layoutWidth get() = subview?.layoutWidth ?: 0F
    final override val layoutHeight get() = subview?.layoutHeight ?: 0F
    final override val layoutWeight get() = subview?.layoutWeight ?: 1F
    final override val layoutHorizontalAlign get() = subview?.layoutHorizontalAlign ?: center
    final override val layoutVerticalAlign get() = subview?.layoutVerticalAlign ?: center

    final override val z get() = subview?.z ?: 0

    final override val intrinsicMinWidth get() = subview?.minWidth ?: 0F
    final override val intrinsicMinHeight get() = subview?.minHeight ?: 0F

    final override fun getWidthOf(subview: View) = this.width
    final override fun getHeightOf(subview: View) = this.height
    final override fun getLocalXOf(subview: View) = 0F
    /**
     * Unlike its siblings this one is not final, so subclasses may shift the subview vertically
     * while its width and height stay tied to the container's.
     */
    override fun getLocalYOf(subview: View) = 0F

}
