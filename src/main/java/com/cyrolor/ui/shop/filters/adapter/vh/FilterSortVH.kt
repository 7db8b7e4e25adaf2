/*
 * Shows the sort row: a fixed title and two options, price descending then price ascending, each
 * carrying its Sort value as the tag. A tap reports the tagged Sort to the filter listener, or
 * null when the tapped option is already checked; the checked state itself only changes when new
 * data is rendered.
 */
package com.cyrolor.ui.shop.filters.adapter.vh

import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.R
import com.cyrolor.databinding.ItemFilterOptionsBinding
import com.cyrolor.ui.shop.filters.ProductFilter.SortFilter.Sort
import com.cyrolor.ui.shop.filters.adapter.FilterOptionsAdapter
import com.cyrolor.ui.shop.filters.adapter.FiltersAdapter
import com.cyrolor.ui.shop.filters.adapter.dh.FilterSortDH
import com.cyrolor.ui.shop.filters.adapter.dh.OptionDH
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager

class FilterSortVH(
        private val binding: ItemFilterOptionsBinding,
        filterChangeListener: FiltersAdapter.IFilterChangeListener
) : BaseFilterVH<FilterSortDH>(binding) {

        private val optionsAdapter by lazy {
                FilterOptionsAdapter(object : FilterOptionsAdapter.IOptionSelectListener {
                        // The options built here never set isEnabled, so it keeps its default of
                        // true and the branch is decided by isChecked alone.
                        override fun onOptionSelect(option: OptionDH) {
                                // Selecting the already checked sort clears the sorting
                                if (option.isEnabled && option.isChecked) {
                                        filterChangeListener.onFilterSortChanged(null)
                                } else {
                                        // The cast relies on every option here being built in
                                        // renderSortOptions with a Sort tag; an option without one
                                        // would throw.
                                        filterChangeListener.onFilterSortChanged(option.tag as Sort)
                                }
                        }
                })
        }
        init {
                // Set once, because the title does not depend on the bound data.
                binding.tvLabel.setText(R.string.Filter_Sort_title)
                binding.rvOptions.addLayoutManager(
                        LinearLayoutManager(
                                binding.rvOptions.context, LinearLayoutManager.HORIZONTAL, false
                        )
                ).addAdapter(optionsAdapter)
        }

        override fun render(data: FilterSortDH) = renderSortOptions()

        override fun render(data: FilterSortDH, payloads: Set<String>) {
                payloads.forEach { message ->
                        when (message) {
                                "values" -> renderSortOptions()
                        }
                }
        }

        /**
         * Rebuilt each time from the current sort: at most one option is checked, and both are
         * unchecked when sortBy matches neither value.
         */
        private fun renderSortOptions() {
                optionsAdapter.submitList(
                        listOf(
                                OptionDH(
                                        value = getString(R.string.Filter_Sort_price_descending),
                                        isChecked = data.sortBy == Sort.DESC,
                                        tag = Sort.DESC
                                ),
                                OptionDH(
                                        value = getString(R.string.Filter_Sort_price_ascending),
                                        isChecked = data.sortBy == Sort.ASC,
                                        tag = Sort.ASC
                                )
                        )
                )
        }
}
