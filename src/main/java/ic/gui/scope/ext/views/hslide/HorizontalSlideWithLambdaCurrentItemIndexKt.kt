/*
 * Overload of HorizontalSlide that reads the current item index from a lambda. Items and initChild
 * are set once. Each run of the view's updateAction pulls the index from getCurrentItemIndex into
 * currentItemIndex, so the slide follows caller state. onCurrentItemChanged is handed to the view
 * and defaults to DoNothing1.
 */
package ic.gui.scope.ext.views.hslide

import ic.base.kfunctions.DoNothing1
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.hslide.HorizontalSlideView
import ic.gui.view.hslide.SlideItemViewScope
import ic.ifaces.action.Action
import ic.struct.list.List

/**
 * getCurrentItemIndex is crossinline because it is called inside the Action object. The other
 * lambdas are noinline because they are stored in view properties.
 */
inline fun <Item> ViewScope.HorizontalSlide(
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	items: List<Item>,
	crossinline getCurrentItemIndex: () -> Long,
	noinline onCurrentItemChanged: (itemIndex: Long) -> Unit = DoNothing1,
	noinline initChild: SlideItemViewScope<Item>.() -> View
): HorizontalSlideView<Item> = createHorizontalSlideView<Item>().apply {
	this.widthDp = width
	this.heightDp = height
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.opacity = opacity
	this.items = items
	this.initChild = initChild
	this.onCurrentItemChanged = onCurrentItemChanged
	val this_ = this
	this.updateAction = object : Action {
		override fun run() {
			// If the lambda returns 2 when an update runs, the view's current index becomes 2.
			this_.currentItemIndex = getCurrentItemIndex()
		}
	}
}
