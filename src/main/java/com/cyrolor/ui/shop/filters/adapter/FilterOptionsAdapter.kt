/*
 * Builds one option row per item by inflating ItemFilterOptionBinding and wrapping it in an
 * OptionVH, with FilterOptionsDiffCallback deciding which rows change.
 */
package com.cyrolor.ui.shop.filters.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemFilterOptionBinding
import com.cyrolor.ui.shop.filters.adapter.dh.OptionDH
import com.cyrolor.ui.shop.filters.adapter.vh.OptionVH

class FilterOptionsAdapter(private val listener: IOptionSelectListener) : DiffAdapter<OptionVH, OptionDH>(FilterOptionsDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionVH {
        val binding = ItemFilterOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionVH(binding, listener)
    }

    /**
     * One callback is shared by every OptionVH this adapter creates, so all option selections
     * reach the same owner.
     */
    interface IOptionSelectListener {
        fun onOptionSelect(option: OptionDH)
    }
}
