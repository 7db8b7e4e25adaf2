/*
 * Builds the selector body for loaded items as a vertical scroll around one column. The item rows
 * come from a CacheConvertList over the controller's current items. When the selector has
 * addCustomItemText, the add button follows the rows inside a Hideable. The Hideable's visibility
 * lambda scans items against query each time it runs.
 */
package pribetor.common.ui.selector.view

import com.cyrolor.R

import ic.android.storage.res.getResColor
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.dim.dp.ByContainer
import ic.gui.dim.dp.ByContent
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.list.cache.static_.CacheConvertList

import pribetor.common.ui.selector.SelectorViewController

/**
 * One tappable row per found item, separated by lines; a tap goes back with that item. Below them
 * the add-custom-item button, while the selector offers one and no item is named exactly like the
 * query (case ignored). items must be loaded.
 */
fun <Item: Any> SelectorViewController<Item>.LoadedContent(): VerticalScrollView {

	// CacheConvertList turns each item of the current items into a row: a clickable padded name,
	// then a Separator. The cast to View gives the converted list one element type.
	val itemsColumn = Column(
		width = ByContainer,
		height = ByContent,
		children = CacheConvertList(getSourceList = { items!! }) { item ->
			Column(
				width = ByContainer,
				height = ByContent,
				children = List(
					Clickable(
						onClick = { goBackWithItemSelected(item) },
						child = Padding(
							padding = 20F,
							child = Text(
								width = ByContainer,
								textHorizontalAlign = left,
								size = 15F,
								color = getResColor(R.color.pribeTorBlack),
								text = getItemName(item)
							)
						)
					),
					Separator()
				)
			) as View
		}
	)

	// With no addCustomItemText there is no add button at all, so the column holds only the rows.
	val children: List<View> = (
		if (addCustomItemText == null) List(itemsColumn)
		else List(
			itemsColumn,
			Hideable(
				child = AddCustomItemButton(),
				isVisible = {
					val items = items!!
					var doesItemWithSuchNameExist = false
					for (index in 0L until items.length) {
						// Both sides are lowercased, so with query "Tea" an item named "tea" hides
						// the button and "Teas" does not. The loop stops at the first match.
						if (getItemName(items[index]).lowercase() == query.lowercase()) {
							doesItemWithSuchNameExist = true
							break
						}
					}
					!doesItemWithSuchNameExist
				}
			)
		)
	)

	return VerticalScroll(
		child = Column(
			width = ByContainer,
			height = ByContent,
			verticalAlign = top,
			children = children
		)
	)

}
