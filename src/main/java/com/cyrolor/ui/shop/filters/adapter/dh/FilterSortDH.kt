/*
 * Exposes a sort filter's identifier, title and current sort order for the sort row.
 */
package com.cyrolor.ui.shop.filters.adapter.dh

import com.cyrolor.ui.shop.filters.ProductFilter

class FilterSortDH(
        private val filter: ProductFilter.SortFilter
) : IFilterDH {
        override val id get() = filter.identifier
        override val title get() = filter.title
        val sortBy = filter.sort
}
