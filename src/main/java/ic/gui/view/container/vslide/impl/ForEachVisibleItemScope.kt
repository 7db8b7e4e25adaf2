/*
 * Runs an effect inside the scope of each item the slide view treats as visible, setting the
 * scope's itemIndex before every call. In simplified mode that is every item in order; otherwise
 * it is the current item first, then the previous and next ones where they exist.
 */
package ic.gui.view.container.vslide.impl

import ic.gui.view.container.vslide.VerticalSlideView

internal fun <Item> VerticalSlideView<Item>.forEachVisibleItemScope(
	effect: VerticalSlideView<Item>.ItemViewScope.() -> Unit
) {
	if (isSimplified) {
		for (itemIndex in 0L until items.count) {
			with (scopeFor(items[itemIndex])) {
				this.itemIndex = itemIndex
				effect()
			}
		}
	}
	else {
		// Only the current item and its direct neighbours are visible
		val centerItemIndex = currentItemIndex
		with (scopeFor(items[centerItemIndex])) {
			this.itemIndex = centerItemIndex
			effect()
		}
		if (centerItemIndex > 0) {
			val itemIndex = centerItemIndex - 1
			with (scopeFor(items[itemIndex])) {
				this.itemIndex = itemIndex
				effect()
			}
		}
		// For currentItemIndex 0 with 3 items, this branch runs for index 1, while the
		// previous-item branch is skipped.
		if (centerItemIndex < items.count - 1) {
			val itemIndex = centerItemIndex + 1
			with (scopeFor(items[itemIndex])) {
				this.itemIndex = itemIndex
				effect()
			}
		}
	}
}
