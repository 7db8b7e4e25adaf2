/*
 * Rebuilds the checkout cart list for CheckoutFragment from its cart items, the promo code offer,
 * the personal offer's cart items and the pack rows, then submits the result to productsAdapter.
 * Nothing is rebuilt unless cartItems, cartPromotions, viewModel.allProducts, viewModel.outlet and
 * offersDhs are all non-null. The rows are ordered as packs first, then regular and promo-priced
 * products, then personal-offer products. The list's margins, the empty-state view and the page
 * indicator are then set from the list's contents and size.
 */
package com.cyrolor.ui.checkout.cart

import android.view.ViewGroup

import androidx.core.view.isVisible

import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.packs.offersDhs
import com.cyrolor.ui.checkout.promocode.promoCodeOffer
import com.cyrolor.ui.checkout.view.NoProductsView
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.util.toProductDH

import ic.android.system.screenDensityFactor
import ic.android.ui.view.group.ext.setSingleChildView
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList

fun CheckoutFragment.updateCartBlock() {
    // Any missing input leaves the current list as it is. cartPromotions is only checked for null
    // and is never read.
    val cartItems = cartItems ?: return
    cartPromotions ?: return
    val products = viewModel.allProducts ?: return
    val cartPersonalOffer = cartPersonalOffer
    val outlet = viewModel.outlet ?: return
    val packs = offersDhs ?: return

    val offer = promoCodeOffer

    val promotionalOfferProductDhs = mutableListOf<IProductDH>()

    cartItems.forEach { cartItem ->
        val modifiedProduct = offer?.modifiedProducts?.firstOrNull {
            it.productId == cartItem.id
        }
        // Units covered by the promo code get their own row further down. For example, a cart
        // count of 5 with a modified count of 2 shows 3 here at the normal price. If the promo
        // covers every unit, no regular row is added.
        val countToShow = cartItem.count - (modifiedProduct?.count ?: 0)
        if (countToShow <= 0) return@forEach
        // Cart items whose product is missing from allProducts are skipped without any error.
        val product: Product = products.firstOrNull { it.id == cartItem.id } ?: return@forEach
        promotionalOfferProductDhs.add(
            product.toProductDH(
                oldPrice = product.getOldPriceUah(outlet),
                count = countToShow,
                outlet = outlet,
                withManualCountChanging = true
            )
        )
    }

    if (offer != null) {
        offer.modifiedProducts?.forEach { modifiedProduct ->
            val cartItem = cartItems.find { it.id == modifiedProduct.productId } ?: return@forEach
            val product: Product = products.firstOrNull { it.id == modifiedProduct.productId } ?: return@forEach

            // The promo row never shows more units than the cart holds. A cart count of 1 with a
            // modified count of 2 shows 1, so the two rows together add up to the cart count.
            val countSelected = cartItem.count.coerceAtMost(modifiedProduct.count)
            val oldPriceUah = product.getOldPriceUah(outlet)

            // The promo price is given per unit, so it is multiplied by unitsInPackage to get the
            // package price.
            promotionalOfferProductDhs.add(
                product.toProductDH(
                    oldPrice = oldPriceUah,
                    modifiedPrice = modifiedProduct.pricePerUnitUah * product.unitsInPackage,
                    count = countSelected,
                    outlet = outlet,
                    withManualCountChanging = true
                )
            )
        }
    }

    val personalOfferProductDhs = DefaultEditableList<IProductDH>()

    personalOfferCartItems.forEach { item ->
        val product: Product = products.firstOrNull { it.id == item.productId } ?: return@forEach

        // Only items whose offerId matches the current personal offer are shown. All other items
        // are skipped.
        val personalOffer = cartPersonalOffer?.takeIf { it.id == item.offerId } ?: return@forEach

        val addedProduct = personalOffer.addedProducts.firstOrNull {
            it.productId == item.productId
        } ?: return@forEach

        val countSelected = item.count

        // Unlike the rows above, no outlet is passed here and the count cannot be changed by hand.
        personalOfferProductDhs.add(
            product.toProductDH(
                oldPrice = product.getOldPriceUah(outlet),
                modifiedPrice = addedProduct.pricePerUnitUah * product.unitsInPackage,
                count = countSelected,
                withManualCountChanging = false
            )
        )
    }

    personalOfferProductDhs.freeze()

    val dhs = packs + promotionalOfferProductDhs + personalOfferProductDhs.copyToKotlinMutableList()

    // Adds a 12dp top margin when pack rows are present. Otherwise it sets a -16dp bottom margin.
    // At a density factor of 2.0 that gives 24px or -32px.
    fun setSpacing(promotionOrCombo: Boolean) {
        // Margins are given in dp and converted to pixels
        val topMargin: Int
        val bottomMargin: Int
        if (promotionOrCombo) {
            topMargin = (12 * screenDensityFactor).toInt()
            bottomMargin = 0
        } else {
            topMargin = 0
            bottomMargin = (-16f * screenDensityFactor).toInt()
        }
        val topLayoutParams = binding.rvProducts.layoutParams
        if (topLayoutParams is ViewGroup.MarginLayoutParams) {
            topLayoutParams.topMargin = topMargin
            binding.rvProducts.layoutParams = topLayoutParams
        }
        // The layout params are read again after the first assignment, so the bottom margin is set
        // on whatever object the view now holds.
        val bottomLayoutParams = binding.rvProducts.layoutParams
        if (bottomLayoutParams is ViewGroup.MarginLayoutParams) {
            bottomLayoutParams.bottomMargin = bottomMargin
            binding.rvProducts.layoutParams = bottomLayoutParams
        }
    }

    setSpacing(dhs.any { it is PackDH.PromotionalOfferDH || it is PackDH.ComboPackDH })

    productsAdapter.submitList(dhs)

    // An empty list swaps in NoProductsView. The page indicator appears only when there are two or
    // more rows.
    when (dhs.size) {
        0 -> {
            binding.rvProducts.isVisible = false
            binding.noProductsLayout.isVisible = true

            binding.noProductsLayout.setSingleChildView {
                NoProductsView()
            }
            binding.cartPageIndicator.isVisible = false
        }
        1 -> {
            binding.rvProducts.isVisible = true
            binding.noProductsLayout.isVisible = false
            binding.cartPageIndicator.isVisible = false
        }
        else -> {
            binding.rvProducts.isVisible = true
            binding.noProductsLayout.isVisible = false
            binding.cartPageIndicator.isVisible = true
        }
    }
}
