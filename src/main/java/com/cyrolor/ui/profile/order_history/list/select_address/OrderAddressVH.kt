/*
 * Binds one address row. It shows either the all-addresses label in bold or the address text in
 * normal weight, plus a check icon that is visible only when checked is true. A full bind redraws
 * both parts, while a payload bind redraws only the parts named in the set.
 */
package com.cyrolor.ui.profile.order_history.list.select_address

import android.graphics.Typeface
import android.view.View

import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.OrderAddressItemBinding
import com.cyrolor.util.setClick

class OrderAddressVH(
    private val binding: OrderAddressItemBinding,
    onAddressClickListener: (OrderAddressDH) -> Unit
) : DiffVH<OrderAddressDH>(binding) {

    init {
        // The lambda reads data when the click happens, so it reports whichever item the holder is
        // bound to at that moment, not the item from creation time.
        binding.root.setClick {
            onAddressClickListener(data)
        }
    }

    override fun render(data: OrderAddressDH) {
        renderAddress()
        renderChecked()
    }

    /**
     * Payload names other than the two constants fall through the when and are ignored, and an
     * empty set redraws nothing.
     */
    override fun render(data: OrderAddressDH, payloads: Set<String>) {
        payloads.forEach { payload ->
            when (payload) {
                OrderAddressDiffCallback.DIFF_ADDRESS -> {
                    renderAddress()
                }

                OrderAddressDiffCallback.DIFF_CHECKED -> {
                    renderChecked()
                }
            }
        }
    }

    private fun renderAddress() {
        if (data.addressId == OrderAddressDH.ALL_ADDRESSES) {
            binding.tvAddress.text = getString(R.string.history_all_addresses)
            binding.tvAddress.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.tvAddress.text = data.address
            binding.tvAddress.typeface = Typeface.DEFAULT
        }
    }

    private fun renderChecked() {
        // GONE, not INVISIBLE, so an unchecked row takes no space for the icon.
        binding.ivChecked.visibility = if (data.checked) View.VISIBLE else View.GONE
    }
}
