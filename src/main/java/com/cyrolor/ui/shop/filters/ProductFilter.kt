/*
 * Models the kinds of product filter a shop screen offers: option lists built from product
 * attributes, a price sort order and a price range, each reporting through isFilled whether the
 * user has narrowed it.
 */
package com.cyrolor.ui.shop.filters

import com.cyrolor.data.db.entity.Filter
import com.cyrolor.util.getLocalized

import ic.struct.list.List

sealed class ProductFilter(val identifier: String, val title: String?) {

    companion object {

        /**
         * Fixed ids for the built-in filters; option filters use their data filter's id.
         */
        const val FILTER_SORT_ID = "1"
        const val FILTER_PRICE_RANGE_ID = "2"
    }

    data class OptionsFilter(
            val filter: Filter,
            val options: List<String>,
            val selectedOptions: MutableList<String> = mutableListOf(),
            val notAvailableOptions: MutableList<String> = mutableListOf()
    ) : ProductFilter(filter.id, filter.name.getLocalized()) {

        override val isFilled get() = selectedOptions.isNotEmpty()

        fun clearAnyChanges() {
            selectedOptions.clear()
            notAvailableOptions.clear()
        }
    }

    data class SortFilter(
        var sort: Sort? = null
    ) : ProductFilter(FILTER_SORT_ID, null) {

        enum class Sort {
            ASC, DESC
        }

        override val isFilled get() = sort != null
    }

    data class PriceRangeFilter(
            var availableRange: Pair<Double, Double>,
            var range: Pair<Double, Double> = availableRange,
            var isChanged: Boolean = false
    ) : ProductFilter(FILTER_PRICE_RANGE_ID, null) {

        /**
         * A new filter starts with range equal to availableRange, so it is not filled until range
         * moves.
         */
        override val isFilled get() = availableRange != range
    }

    abstract val isFilled: Boolean

}
