/*
 * Creates the view holders for the address picker rows. Each holder gets its own
 * OrderAddressItemBinding inflated without attaching to the parent, plus the shared click
 * callback. List diffing goes through DiffAdapter with OrderAddressDiffCallback.
 */
package com.cyrolor.ui.profile.order_history.list.select_address

import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.OrderAddressItemBinding

class OrderAddressAdapter(
    private val onAddressClickListener: (OrderAddressDH) -> Unit
) : DiffAdapter<OrderAddressVH, OrderAddressDH>(OrderAddressDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderAddressVH {
        val binding = OrderAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderAddressVH(binding, onAddressClickListener)
    }
}
