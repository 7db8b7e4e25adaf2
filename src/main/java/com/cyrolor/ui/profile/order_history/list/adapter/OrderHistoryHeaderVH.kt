/*
 * Binds a header string to tvHeader on a full render; a render with payloads leaves the view as it
 * is.
 */
package com.cyrolor.ui.profile.order_history.list.adapter

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemOrderHistoryHeaderBinding

class OrderHistoryHeaderVH(private val binding: ItemOrderHistoryHeaderBinding) : DiffVH<String>(binding) {

    override fun render(data: String) {
        binding.tvHeader.text = data
    }

    override fun render(data: String, payloads: Set<String>) {}

}
