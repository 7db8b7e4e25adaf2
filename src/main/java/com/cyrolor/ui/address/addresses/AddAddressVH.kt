/*
 * Holds the fixed add-new-address row in the address list; a click anywhere on it calls
 * onClickAddNewAddress.
 */
package com.cyrolor.ui.address.addresses

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemAddNewAddressBinding
import com.cyrolor.util.setClick

class AddAddressVH(
    private val binding: ItemAddNewAddressBinding,
    onClickListener: AddressAdapter.OnClickListener
) : DiffVH<Any>(binding) {

  init {
    binding.root.setClick {
      onClickListener.onClickAddNewAddress()
    }
  }

  /**
   * There is nothing to bind, since the row shows no item data.
   */
  override fun render(data: Any) {
  }

  override fun render(data: Any, payloads: Set<String>) {
  }

}
