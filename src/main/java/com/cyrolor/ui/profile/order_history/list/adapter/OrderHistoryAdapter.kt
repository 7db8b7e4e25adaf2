/*
 * Supplies a RecyclerView with a mixed list of order rows (OrderHistoryDH) and header rows (plain
 * String), diffed by OrderHistoryDiffCallback. Each element's runtime type picks a layout ID. That
 * ID serves as the view type, and onCreateViewHolder turns it back into the matching holder. Taps
 * on order rows go to the listener passed in.
 */
package com.cyrolor.ui.profile.order_history.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemOrderHistoryBinding
import com.cyrolor.databinding.ItemOrderHistoryHeaderBinding

class OrderHistoryAdapter(
    private val onItemClickListener: (item: OrderHistoryDH) -> Unit
) : DiffAdapter<DiffVH<Any>, Any>(OrderHistoryDiffCallback()) {

    /**
     * Layout resource IDs double as view types; any other element type yields -1, which
     * onCreateViewHolder rejects with an exception.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is OrderHistoryDH -> R.layout.item_order_history
            is String -> R.layout.item_order_history_header
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffVH<Any> {
        return when(viewType) {
            R.layout.item_order_history -> {
                ItemOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { OrderHistoryVH(it, onItemClickListener) as DiffVH<Any> }
            }
            R.layout.item_order_history_header -> {
                ItemOrderHistoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { OrderHistoryHeaderVH(it) as DiffVH<Any> }
            }
            else -> throw Exception("Unsupported item type")
        }
    }

}
