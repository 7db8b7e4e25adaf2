/*
 * Decides whether the cart screen shows loading shimmer, the empty layout or the filled layout.
 * The cart counts as empty only in the Loaded state with no productsDHs and no usable personal
 * offer item. The callback-based iterators are exited early by throwing Skip or Found. Any
 * exception during the update is logged, and the views may then be left partly updated.
 */
package com.cyrolor.ui.cart.impl

import android.view.View
import com.cyrolor.databinding.FragmentCartBinding
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.cart.CartState
import com.cyrolor.util.setShimmerEnable

import ic.base.escape.skip.Skip
import ic.funs.effector.find.Found
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Same warning text as elsewhere: a newline, the message line if present, then the stack trace,
 * written under the logger's mutex.
 */
private fun logUncaught(e: Exception) {
    val level: LogLevel = LogLevel.Warning
    if (globalLogger.isLogLevelEnabled(level)) {
        val message = e.message
        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
        val mutex = (globalLogger as Mutable).mutex
        mutex.seize()
        try {
            globalLogger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}

fun CartFragment.updateShimmerOrEmptyState() {
    try {
        val _state = state
        val cartPersonalOffer = this.cartPersonalOffer
        // The cart counts as empty only if no personal offer item matches a product added to the offer
        val isEmpty = if (_state is CartState.Loaded && _state.productsDHs.isEmpty()) {
            // Found thrown from inside the callback ends the scan at the first matching item;
            // finishing the scan without a match yields true.
            try {
                personalOfferCartItems { offerCartItem ->
                    val addedProducts = cartPersonalOffer?.takeIf {
                        it.id == offerCartItem.offerId
                    }?.addedProducts
                    var addedProduct: PersonalOffer.AddedProduct? = null
                    if (addedProducts != null) {
                        try {
                            addedProducts { product ->
                                if (product.productId == offerCartItem.productId) {
                                    addedProduct = product
                                    // Skip stops the inner scan at the first product whose
                                    // productId matches; it is caught just below so the outer scan
                                    // continues.
                                    throw Skip.instance
                                }
                            }
                        } catch (e: Skip) {}
                    }
                    if (addedProduct != null) {
                        throw Found
                    }
                }
                true
            }
            catch (e: Found) {
                false
            }
        } else {
            // Any state other than Loaded, or Loaded with products, is treated as not empty.
            false
        }
        val _binding: FragmentCartBinding = binding
        _binding.rvCart.setShimmerEnable(toShowShimmer)
        _binding.rvRecommendedProducts.setShimmerEnable(toShowShimmer)
        // While shimmering, the totals and clear button are hidden and rvCart stays visible so its
        // shimmer shows; the empty and non-empty layouts are left as they were.
        if (toShowShimmer) {
            _binding.llBasketTotalContainer.visibility = View.GONE
            _binding.btnClearCart.visibility = View.GONE
            _binding.rvCart.visibility = View.VISIBLE
        }
        else {
            if (isEmpty) {
                _binding.nonEmptyLayout.visibility = View.GONE
                _binding.emptyLayout.root.visibility = View.VISIBLE
            }
            else {
                _binding.nonEmptyLayout.visibility = View.VISIBLE
                _binding.emptyLayout.root.visibility = View.GONE
            }
            // These four views follow isEmpty together, so an empty cart shows no list, totals,
            // page indicator or clear button.
            _binding.rvCart.visibility = if (isEmpty) View.GONE else View.VISIBLE
            _binding.llBasketTotalContainer.visibility = if (isEmpty) View.GONE else View.VISIBLE
            _binding.scrollPageIndicator.visibility = if (isEmpty) View.GONE else View.VISIBLE
            _binding.btnClearCart.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    } catch (e: Exception) {
        logUncaught(e)
    }
}
