/*
 * Binds one filter option row to a checkable text view and reports taps on the row to the select
 * listener. The full render sets text, enabled and checked state, while the payload render updates
 * only the parts named by each payload key.
 */
package com.cyrolor.ui.shop.filters.adapter.vh

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemFilterOptionBinding
import com.cyrolor.ui.shop.filters.adapter.FilterOptionsAdapter
import com.cyrolor.ui.shop.filters.adapter.dh.OptionDH
import com.cyrolor.util.setClick

class OptionVH(
    private val binding: ItemFilterOptionBinding,
    private val optionSelectListener: FilterOptionsAdapter.IOptionSelectListener,
) : DiffVH<OptionDH>(binding) {

    init {
        binding.root.setClick {
            // The item is read when the tap happens, so the listener gets the most recently bound
            // option.
            optionSelectListener.onOptionSelect(data)
        }
    }

    override fun render(data: OptionDH) {
        binding.tvOption.text = data.value
        // A checked option stays enabled even when isEnabled is false (checked=true, enabled=false
        // gives enabled).
        binding.tvOption.isEnabled = data.isChecked || data.isEnabled
        binding.tvOption.isChecked = data.isChecked
    }

    override fun render(data: OptionDH, payloads: Set<String>) {
        // If both keys arrive, the key handled last sets isEnabled.
        payloads.forEach {
            when (it) {
                "enabled" -> binding.tvOption.isEnabled = data.isChecked || data.isEnabled
                "checked" -> {
                    binding.tvOption.isChecked = data.isChecked
                    binding.tvOption.isEnabled = data.isEnabled
                }
            }
        }
    }
}
