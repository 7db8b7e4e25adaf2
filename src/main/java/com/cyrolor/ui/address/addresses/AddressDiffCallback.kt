/*
 * Tells the list adapter how address rows changed: it matches rows by id and names the changed
 * fields as payload keys.
 */
package com.cyrolor.ui.address.addresses

import androidx.recyclerview.widget.DiffUtil

class AddressDiffCallback : DiffUtil.ItemCallback<Any>() {
  companion object {
    const val DIFF_FULL_ADDRESS = "full_address"
    const val DIFF_IS_CURRENT_ADDRESS = "is_current_address"
  }

  override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
    if (oldItem is AddressDH && newItem is AddressDH) {
      return oldItem.id == newItem.id
    }
    // Any pair that is not two AddressDH counts as the same item with the same contents.
    return true
  }

  override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
    if (oldItem is AddressDH && newItem is AddressDH) {
      return oldItem.fullAddress == newItem.fullAddress &&
          oldItem.isCurrentAddress == newItem.isCurrentAddress
    }
    return true
  }

  override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
    val set = mutableSetOf<String>()
    if (oldItem is AddressDH && newItem is AddressDH) {
      if (oldItem.fullAddress != newItem.fullAddress) {
        set.add(DIFF_FULL_ADDRESS)
      }
      if (oldItem.isCurrentAddress != newItem.isCurrentAddress) {
        set.add(DIFF_IS_CURRENT_ADDRESS)
      }
    }
    // Example: old fullAddress "A", new "B", isCurrentAddress unchanged gives {"full_address"}, so
    // AddressVH redraws only the text.
    return set
  }
}
