/*
 * Renders a combo pack row and forwards its taps to the shared ProductsAdapter.ItemClickListener.
 * onBind narrows the PackDH to a combo pack. bindComboPack then fills in the name, image,
 * description and prices. It also switches between a lone add-to-cart button and an
 * increment/decrement counter, based on how many of the pack are already in the cart.
 */
package com.cyrolor.ui.shop.packs.adapter.holder

import androidx.core.view.isVisible

import com.cyrolor.databinding.ItemComboPackBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.adapter.base.BaseProductPacksViewHolder
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency

import java.math.BigDecimal

class ComboPackViewHolder(
    private val binding: ItemComboPackBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener,
) : BaseProductPacksViewHolder(binding) {

    override fun onBind(packDH: PackDH) {
        // The cast throws ClassCastException if the adapter hands this holder any other PackDH
        // subtype.
        bindComboPack(packDH as PackDH.ComboPackDH)
    }

    private fun bindComboPack(packDH: PackDH.ComboPackDH) = with(binding) {

        // Listeners are reassigned on every bind, so a recycled holder reports the item it now
        // shows.
        root.setClick { itemClickListener.onClickComboPack(packDH) }

        btnAddToCart.setClick { itemClickListener.onAddComboPackToCart(packDH) }

        btnIncrementOfferCount.setOnClickListener { itemClickListener.onAddComboPackToCart(packDH) }

        btnDecrementOfferCount.setOnClickListener { itemClickListener.onDeleteComboPackFromCart(packDH) }

        comboPackNameTextView.text = packDH.name

        ivOfferImage.loadImage(packDH.imageUrl)

        comboPackDescriptionTextView.text = packDH.description

        comboPackPriceTextView.text = packDH.price.withCurrency(itemView.context)

        // The != check uses BigDecimal equality, so scale matters. For example, oldPrice 120 with
        // price 100 shows 120, while oldPrice 100 with price 100 hides the old price.
        if (packDH.oldPrice != BigDecimal.ZERO && packDH.oldPrice > packDH.price) {
            comboPackOldPriceTextView.isVisible = true

            comboPackOldPriceTextView.text = packDH.oldPrice.withCurrency(itemView.context)
        } else {
            comboPackOldPriceTextView.isVisible = false
        }
        // With zero in the cart only the add button shows; with 3 in the cart the button is hidden
        // and the counter reads 3.
        if (packDH.countInCart == 0) {
            llManageOfferCount.gone()
            btnAddToCart.show()
        } else {
            llManageOfferCount.show()
            btnAddToCart.gone()
            tvOfferCount.text = packDH.countInCart.toString()
        }
    }
}
