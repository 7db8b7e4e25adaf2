/*
 * Lays out product view models as a full-width column. Each model becomes a ProductsListItemView
 * with the given paddings, and a 1-unit light gray line is placed between rows next to each other.
 * The children list is an adapter over items that turns source entries into views on demand.
 */
package com.cyrolor.ui.common.products

import com.cyrolor.ui.common.colors.pribeTorLighterGray
import ic.gui.align.center
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View
import ic.gui.scope.ext.views.column.Column
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertListWithItemsInBetween

fun ProductsListView(
    horizontalPadding: Float = 0f,
    verticalPadding: Float = 15f,
    items: List<ProductViewModel>,
) = Column(
    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    horizontalAlign = center,
    verticalAlign = center,
    children = object : StaticCacheConvertListWithItemsInBetween<View, ProductViewModel>() {

        // Reads the captured items parameter, so the list is tied to the one passed when the view
        // is built.
        override val sourceList: List<ProductViewModel>
            get() = items

        override fun convertItem(sourceItem: ProductViewModel): View {
            return ProductsListItemView(
                model = sourceItem,
                horizontalPadding = horizontalPadding,
                verticalPadding = verticalPadding
            )
        }

        // Separator line between list items
        override fun initItemInBetween(): View {
            // Fills the full width and is 1 unit high, so it draws a thin divider line.
            return Solid(
                color = pribeTorLighterGray,
                width = Float.POSITIVE_INFINITY,
                height = 1f
            )
        }

        // Marks the source list as immutable, so the items passed in are not expected to change
        // once the view exists.
        override fun isSourceListImmutable(): Boolean = true
    }
)
