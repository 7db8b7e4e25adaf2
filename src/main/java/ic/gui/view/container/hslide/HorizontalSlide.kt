/*
 * Builds a HorizontalSlideView from plain lambdas, so the caller's own state drives the slide.
 * Items and the current index are re-read through getItems and getCurrentItemIndex on every
 * property access. Index changes flow back through onCurrentItemChanged. Cycling is always turned
 * off.
 */
package ic.gui.view.container.hslide

import ic.gui.view.View
import ic.struct.list.List

fun <Item> HorizontalSlide (

	width : Float = Float.POSITIVE_INFINITY,
	height : Float = Float.POSITIVE_INFINITY,

	isSimplified : Boolean = false,

	getItems : () -> List<Item>,
	getCurrentItemIndex : () -> Long,

	onCurrentItemChanged : (itemIndex : Long) -> Any?,

	debugName : String? = null,
	touchDebugName : String? = null,

	initChild : HorizontalSlideView<Item>.ItemViewScope.() -> View

) : HorizontalSlideView<Item> {

	return object : HorizontalSlideView<Item>() {

		override val layoutWidth : Float get() = width
		override val layoutHeight : Float get() = height

		/**
		 * Getters rather than stored values, so each read by the slide sees the caller's latest
		 * list and index.
		 */
		override val items : List<Item> get() = getItems()
		override val currentItemIndex : Long get() = getCurrentItemIndex()

		override val isCycle : Boolean get() = false

		override val isSimplified : Boolean get() = isSimplified

		override fun ItemViewScope.initSubview() = initChild(this)

		override fun onCurrentItemChanged (itemIndex : Long) { onCurrentItemChanged(itemIndex) }

		override val debugName get() = debugName
		override val touchDebugName get() = touchDebugName
	}
}
