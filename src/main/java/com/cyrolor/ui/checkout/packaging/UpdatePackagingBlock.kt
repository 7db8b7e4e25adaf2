/*
 * Renders the checkout packaging block from a nullable PackagingState and wires its per-item
 * counters. A null state hides the block. Otherwise the icon tint and switch show whether any item
 * has a positive count, and the item rows are rebuilt on every call. Each plus or minus tap builds
 * a new state with that item's count changed, rerenders the block with it, then passes it to the
 * view model.
 */
package com.cyrolor.ui.checkout.packaging

import android.view.View
import android.widget.TextView

import com.cyrolor.R
import com.cyrolor.model.product.ext.name
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.util.setDrawableStart

import ic.android.storage.res.getResString
import ic.android.ui.view.image.ext.setTintColor
import ic.base.prim.float64.ext.toString
import ic.struct.list.ext.copy.convert.copyConvert

fun CheckoutFragment.updatePackagingBlock(state: PackagingState?) {
    if (state == null) {
        binding.packagingContainer.visibility = View.GONE
        return
    }

    binding.packagingContainer.visibility = View.VISIBLE

    val packagingIconView = binding.packagingIconView
    // An item counts as chosen only when its count is above zero. With none chosen, the icon turns
    // gray and the switch turns off; a null tint clears the gray.
    val isActive = state.items.any {
        it.count > 0
    }
    if (!isActive) {
        packagingIconView.setTintColor(pribeTorLightGray)
        binding.packagingTumbler.isChecked = false
    } else {
        packagingIconView.setTintColor(null)
        binding.packagingTumbler.isChecked = true
    }

    val isVisible = state.items.any {
        it.count > 0
    }

    // Old rows are cleared before the early return below, so stale rows never remain, and with no
    // chosen item the container stays empty.
    binding.packagingItemsContainer.removeAllViews()

    if (!isVisible) return

    state.items.forEachIndexed { _, item ->

        val view = layoutInflater.inflate(
            R.layout.checkout_packaging_item,
            binding.packagingItemsContainer,
            false,
        )

        val packagingItemTextView = view.findViewById<TextView>(R.id.packagingItemTextView)
        val packagingItemCountTextView = view.findViewById<TextView>(R.id.packagingItemCountTextView)
        val packagingItemIncrementButton = view.findViewById<View>(R.id.packagingItemIncrementButton)
        val packagingItemDecrementButton = view.findViewById<View>(R.id.packagingItemDecrementButton)

        if (item.count > 0) {
            packagingItemTextView.setDrawableStart(drawableResId = R.drawable.checkbox_round_checked_blue)
        } else {
            packagingItemTextView.setDrawableStart(drawableResId = R.drawable.unchecked)
        }

        val name = item.product.name
        val price = item.product.getPriceUah(location = state.location)
        // Zero is raised to one so an unchosen item still shows its unit price: a price of 12.5
        // shows 12.50 at count 0 and 37.50 at count 3.
        val count = item.count.coerceAtLeast(1)
        packagingItemTextView.text = "$name (${(price * count).toString("#0.00")} ${getResString(R.string.uah)})"

        packagingItemCountTextView.text = item.count.toString()

        // The listener captures this render's state and item. The block is rebuilt at once with
        // the new state, so the next tap runs on fresh listeners.
        packagingItemIncrementButton.setOnClickListener {

            val newValue = state.copy(
                items = state.items.copyConvert {
                    // Items are matched by product id, so every entry sharing that id changes.
                    if (it.product.id == item.product.id) {
                        it.copy(count = it.count + 1)
                    } else {
                        it
                    }
                }
            )

            updatePackagingBlock(newValue)
            viewModel.setPackagingState(newValue)
        }

        packagingItemDecrementButton.visibility = View.VISIBLE

        packagingItemDecrementButton.setOnClickListener {

            // Keeps the count from going below zero.
            if (item.count <= 0) return@setOnClickListener

            val newValue = state.copy(
                items = state.items.copyConvert {
                    if (it.product.id == item.product.id) {
                        it.copy(count = it.count - 1)
                    } else {
                        it
                    }
                }
            )

            updatePackagingBlock(newValue)
            viewModel.setPackagingState(newValue)
        }

        binding.packagingItemsContainer.addView(view)
    }
}
