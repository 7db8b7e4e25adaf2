/*
 * Shows a mixed list in which AddressDH items become address rows and any other item becomes the
 * add-new-address row. Layout ids also serve as view types. getItemViewType picks one for each
 * item, and onCreateViewHolder turns it back into the matching holder, so both must list the same
 * ids. Clicks from every row go to the one OnClickListener given at construction.
 */
package com.cyrolor.ui.address.addresses

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemAddNewAddressBinding
import com.cyrolor.databinding.ItemAddressBinding
import com.cyrolor.model.outlet.Outlet

class AddressAdapter(
    private val toShowMenuButton: Boolean,
    private val onClickListener: OnClickListener
) : DiffAdapter<DiffVH<Any>, Any>(
    diffCallback = AddressDiffCallback()
) {

  override fun getItemViewType(position: Int): Int {
    val data = getItem(position)
    return when (data) {
      is AddressDH -> R.layout.item_address
      else -> R.layout.item_add_new_address
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffVH<Any> {
    return when (viewType) {
      R.layout.item_add_new_address -> {
        AddAddressVH(
            binding = ItemAddNewAddressBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            ),
            onClickListener = onClickListener,
        )
      }
      R.layout.item_address -> {
        AddressVH(
            binding = ItemAddressBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            ),
            toShowMenuButton = toShowMenuButton,
            onClickListener = onClickListener,
        ) as DiffVH<Any>
      }
      else -> throw IllegalArgumentException("Illegal holder type")
    }
  }

  /**
   * onClickChangeName fires from a row's menu button, which is visible only when toShowMenuButton
   * is true.
   */
  interface OnClickListener {
    fun onClickAddNewAddress()
    fun onClickAddress(outlet: Outlet)
    fun onClickChangeName(outlet: Outlet)
  }

}
