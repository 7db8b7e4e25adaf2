/*
 * Adapts an options filter for display, turning each of its options into an OptionDH whose enabled
 * and checked flags come from the filter's unavailable and selected sets.
 */
package com.cyrolor.ui.shop.filters.adapter.dh

import com.cyrolor.ui.shop.filters.ProductFilter

data class FilterOptionsDH(
        private val filter: ProductFilter.OptionsFilter
) : IFilterDH {
        override val id get() = filter.identifier
        override val title get() = filter.title
        /**
         * Built once at construction, so later changes to the filter are not reflected here; being
         * outside the constructor, it takes no part in data-class equality.
         */
        val options: List<OptionDH> = ArrayList<OptionDH>().also { list ->
                val filterOptions = filter.options
                for (index in 0L until filterOptions.length) {
                        val option = filterOptions.get(index)
                        list.add(
                                OptionDH(
                                        option,
                                        isEnabled = filter.notAvailableOptions.contains(option).not(),
                                        isChecked = filter.selectedOptions.contains(option)
                                )
                        )
                }
        }
}
