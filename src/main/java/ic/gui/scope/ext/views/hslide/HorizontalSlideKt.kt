/*
 * Builds a horizontal slide view whose size, alignment, opacity, items and starting item index are
 * all fixed at build time. Width and height default to positive infinity. initChild builds each
 * item's view inside a SlideItemViewScope. No updateAction is installed, so these values change
 * only if set directly on the view.
 */
package ic.gui.scope.ext.views.hslide

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.hslide.HorizontalSlideView
import ic.gui.view.hslide.SlideItemViewScope
import ic.struct.list.List

fun <Item> ViewScope.HorizontalSlide(
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	items: List<Item>,
	currentItemIndex: Long = 0L,
	initChild: SlideItemViewScope<Item>.() -> View
): HorizontalSlideView<Item> = createHorizontalSlideView<Item>().apply {
	this.widthDp = width
	this.heightDp = height
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.opacity = opacity
	this.items = items
	this.currentItemIndex = currentItemIndex
	this.initChild = initChild
}
