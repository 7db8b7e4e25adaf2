/*
 * Binds one address row: its full-address text, plus an icon whose tint marks the current address
 * and whose image follows the outlet type. The render methods read the holder's data property
 * rather than their parameter, so they depend on data already holding the new item. Clicks on the
 * row and on the menu button also read data at click time, so they report the Outlet of the item
 * bound at that moment.
 */
package com.cyrolor.ui.address.addresses

import android.view.View
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemAddressBinding
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.getType
import com.cyrolor.ui.common.colors.getPribeTorBlue
import com.cyrolor.ui.common.colors.getPribeTorLightGray
import com.cyrolor.util.setClick
import ic.android.ui.view.image.ext.setTintColor

class AddressVH(
    private val binding: ItemAddressBinding,
    toShowMenuButton: Boolean,
    onClickListener: AddressAdapter.OnClickListener
) : DiffVH<AddressDH>(binding) {

  init {
    // Visibility stays fixed for the holder's lifetime, because it is set once here and not on
    // render.
    binding.menuButton.visibility = if (toShowMenuButton) View.VISIBLE else View.GONE

    binding.root.setClick {
      onClickListener.onClickAddress(data.origin)
    }
    binding.menuButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        onClickListener.onClickChangeName(data.origin)
      }
    })
  }

  override fun render(data: AddressDH) {
    renderFullAddress()
    renderCurrentAddressIndicator()
  }

  override fun render(data: AddressDH, payloads: Set<String>) {
    // Unknown keys are skipped, and an empty set redraws nothing.
    for (payload in payloads) {
      when (payload) {
        AddressDiffCallback.DIFF_FULL_ADDRESS -> {
          renderFullAddress()
        }
        AddressDiffCallback.DIFF_IS_CURRENT_ADDRESS -> {
          renderCurrentAddressIndicator()
        }
      }
    }
  }

  private fun renderFullAddress() {
    binding.tvFullAddress.text = data.fullAddress
  }

  private fun renderCurrentAddressIndicator() {
    if (data.isCurrentAddress) {
      binding.iconView.setTintColor(getPribeTorBlue())
    } else {
      binding.iconView.setTintColor(getPribeTorLightGray())
    }
    when (data.origin.getType()) {
      OutletType.Home -> binding.iconView.setImageResource(R.drawable.icon_address_home)
      OutletType.Office -> binding.iconView.setImageResource(R.drawable.icon_address_office)
    }
  }
}
