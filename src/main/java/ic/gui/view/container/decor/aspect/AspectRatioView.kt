/*
 * Decorator that fills its area with the subview and derives each minimum dimension from the other
 * through aspectRatio.
 */
package ic.gui.view.container.decor.aspect

import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.width

abstract class AspectRatioView : DecoratorView() {

    abstract val aspectRatio: Float

    /**
     * For example, ratio 2 and height 100 give a minimum width of 200.
     */
    override val intrinsicMinWidth get() = height * aspectRatio
    override val intrinsicMinHeight get() = width / aspectRatio

    override fun getWidthOf(subview: View) = width
    override fun getHeightOf(subview: View) = height

    override fun getLocalXOf(subview: View) = 0F
    override fun getLocalYOf(subview: View) = 0F

}
