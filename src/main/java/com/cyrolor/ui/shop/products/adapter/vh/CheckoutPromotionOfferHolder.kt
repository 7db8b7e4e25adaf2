/*
 * Binds a promotional offer row on the checkout list. render casts the data holder to a
 * promotional offer and wires taps to the shared item click listener. It then fills the image,
 * description, price and cart count. Click handlers are replaced on every render, so a recycled
 * holder reports the offer it was most recently bound to.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import com.cyrolor.databinding.ItemPromotionalOfferCheckoutBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency

class CheckoutPromotionOfferHolder(
    private val binding: ItemPromotionalOfferCheckoutBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // The cast throws ClassCastException if the adapter routes any other data holder type
        // here.
        val promotionOfferDH = data as PackDH.PromotionalOfferDH

        binding.root.setClick { itemClickListener.onClickPromotionalOffer(promotionOfferDH, promotionOfferDH.set) }

        binding.btnAddToCart.setClick { itemClickListener.onClickAddToCart(promotionOfferDH) }

        // Increment reuses the add-to-cart callback, so the plus button and the add button both
        // raise the count through one path.
        binding.btnIncrementOfferCount.setOnClickListener { itemClickListener.onClickAddToCart(promotionOfferDH) }

        binding.btnDecrementOfferCount.setOnClickListener { itemClickListener.onClickMinusFromCart(promotionOfferDH) }

        renderOfferImage(promotionOfferDH)
        renderOfferInfo(promotionOfferDH)
        renderOfferPrice(promotionOfferDH)
        renderOfferCount(promotionOfferDH)
    }

    private fun renderOfferImage(data: PackDH.PromotionalOfferDH) {
        binding.ivOfferImage.loadImage(data.imageUrl)
    }

    private fun renderOfferInfo(data: PackDH.PromotionalOfferDH) {
        binding.tvOfferInfo.text = data.description
    }

    private fun renderOfferPrice(data: PackDH.PromotionalOfferDH) {
        binding.tvOfferPrice.text = data.price.withCurrency(binding.root.context)
    }

    /**
     * A zero count shows the add button. Any other count shows the count panel with the number, so
     * 3 displays "3". Both step buttons are set gone in either branch.
     */
    private fun renderOfferCount(data: PackDH.PromotionalOfferDH) {
        if (data.countInCart == 0) {
            binding.llManageOfferCount.gone()
            binding.btnAddToCart.show()
        } else {
            binding.llManageOfferCount.show()
            binding.btnAddToCart.gone()
            binding.tvOfferCount.text = data.countInCart.toString()
        }
        binding.btnDecrementOfferCount.gone()
        binding.btnIncrementOfferCount.gone()
    }
}
