/*
 * Tells list diffing which address rows are the same item and what changed between them. Identity
 * comes from addressId alone, content equality compares address and checked, and the change
 * payload is a set naming each differing field.
 */
package com.cyrolor.ui.profile.order_history.list.select_address

import androidx.recyclerview.widget.DiffUtil

class OrderAddressDiffCallback : DiffUtil.ItemCallback<OrderAddressDH>() {

    companion object {
        const val DIFF_ADDRESS = "address"
        const val DIFF_CHECKED = "checked"
    }

    override fun areItemsTheSame(oldItem: OrderAddressDH, newItem: OrderAddressDH): Boolean {
        return oldItem.addressId == newItem.addressId
    }

    override fun areContentsTheSame(oldItem: OrderAddressDH, newItem: OrderAddressDH): Boolean {
        return oldItem.address == newItem.address &&
                oldItem.checked == newItem.checked
    }

    /**
     * Returns a set holding DIFF_ADDRESS, DIFF_CHECKED, both, or neither. OrderAddressVH acts on
     * these names, so toggling only the checked flag redraws just the check icon.
     */
    override fun getChangePayload(oldItem: OrderAddressDH, newItem: OrderAddressDH): Any {
        val diff = mutableSetOf<String>()

        if (oldItem.address != newItem.address) {
            diff.add(DIFF_ADDRESS)
        }
        if (oldItem.checked != newItem.checked) {
            diff.add(DIFF_CHECKED)
        }
        return diff
    }
}
