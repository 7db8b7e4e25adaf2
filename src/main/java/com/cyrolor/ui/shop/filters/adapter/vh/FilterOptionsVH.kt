/*
 * Shows a multi-choice filter row: a label plus a horizontal list of options taken from
 * FilterOptionsDH. A tap is not toggled locally but sent to the shared filter listener as a change
 * request, so the checked state on screen only changes once new data is rendered.
 */
package com.cyrolor.ui.shop.filters.adapter.vh

import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.databinding.ItemFilterOptionsBinding
import com.cyrolor.ui.shop.filters.adapter.FilterOptionsAdapter
import com.cyrolor.ui.shop.filters.adapter.FiltersAdapter
import com.cyrolor.ui.shop.filters.adapter.dh.FilterOptionsDH
import com.cyrolor.ui.shop.filters.adapter.dh.OptionDH
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager

class FilterOptionsVH(
        private val binding: ItemFilterOptionsBinding,
        filterChangeListener: FiltersAdapter.IFilterChangeListener
) : BaseFilterVH<FilterOptionsDH>(binding) {

        private val optionsAdapter by lazy {
                FilterOptionsAdapter(object : FilterOptionsAdapter.IOptionSelectListener {
                        override fun onOptionSelect(option: OptionDH) {
                                // Passes the row's currently bound data and asks for the opposite
                                // of the option's shown state, so tapping a checked option
                                // deselects it and tapping an unchecked one selects it.
                                filterChangeListener.onFilterOptionChanged(
                                        data, option.value, selected = option.isChecked.not()
                                )
                        }
                })
        }

        init {
                binding.rvOptions.addLayoutManager(
                        LinearLayoutManager(
                                binding.rvOptions.context, LinearLayoutManager.HORIZONTAL, false
                        )
                ).addAdapter(optionsAdapter)
        }

        override fun render(data: FilterOptionsDH) {
                binding.tvLabel.text = data.title
                optionsAdapter.submitList(data.options)
        }

        /**
         * Partial update: only the "values" payload refreshes the option list; the label keeps its
         * text and any other payload name is ignored.
         */
        override fun render(data: FilterOptionsDH, payloads: Set<String>) {
                payloads.forEach { message ->
                        when (message) {
                                "values" -> optionsAdapter.submitList(data.options)
                        }
                }
        }
}
