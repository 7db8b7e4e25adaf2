/*
 * Exposes a price range filter's identifier, title, selected range and available bounds for the
 * slider row.
 */
package com.cyrolor.ui.shop.filters.adapter.dh

import com.cyrolor.ui.shop.filters.ProductFilter

data class FilterPriceRangeDH(
        private val filter: ProductFilter.PriceRangeFilter
) : IFilterDH {
        override val id get() = filter.identifier
        override val title get() = filter.title
        val priceRange = filter.range
        val availableRange = filter.availableRange
}
