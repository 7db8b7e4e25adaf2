/*
 * Looks up an item's scope in scopes, creating and storing one the first time it is requested.
 */
package ic.gui.view.container.vslide.impl

import ic.gui.view.container.vslide.VerticalSlideView

internal fun <Item> VerticalSlideView<Item>.scopeFor(item: Item): VerticalSlideView<Item>.ItemViewScope {
	var scope = scopes[item]
	if (scope == null) {
		scope = ItemViewScope(item)
		scopes[item] = scope
	}
	return scope
}
