/*
 * Binds a combo pack row on checkout. render casts to a combo pack data holder, sends row taps to
 * onClickComboPack and add taps to onAddComboPackToCart, then fills the image, description, price
 * and count. Unlike ComboPackHolder, it binds no name and sets no increment or decrement handlers.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import com.cyrolor.databinding.ItemComboPackCheckoutBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency

class ComboPackCheckoutHolder(
        private val binding: ItemComboPackCheckoutBinding,
        private val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // Any data holder that is not a combo pack makes this cast throw ClassCastException.
        val dataDH = data as PackDH.ComboPackDH

        binding.root.setOnClickListener { itemClickListener.onClickComboPack(dataDH) }

        binding.btnAddToCart.setOnClickListener { itemClickListener.onAddComboPackToCart(dataDH) }

        renderOfferImage(dataDH)
        renderOfferInfo(dataDH)
        renderOfferPrice(dataDH)
        renderOfferCount(dataDH)
    }

    private fun renderOfferImage(data: PackDH.ComboPackDH) {
        binding.ivOfferImage.loadImage(data.imageUrl)
    }

    private fun renderOfferInfo(data: PackDH.ComboPackDH) {
        binding.comboPackDescriptionTextView.text = data.description
    }

    private fun renderOfferPrice(data: PackDH.ComboPackDH) {
        binding.comboPackPriceTextView.text = data.price.withCurrency(binding.root.context)
    }

    /**
     * A count of 0 shows the add button and hides the count panel. Any other count, say 2, swaps
     * them and prints "2".
     */
    private fun renderOfferCount(data: PackDH.ComboPackDH) {
        if (data.countInCart == 0) {
            binding.llManageOfferCount.gone()
            binding.btnAddToCart.show()
        } else {
            binding.llManageOfferCount.show()
            binding.btnAddToCart.gone()
            binding.tvOfferCount.text = data.countInCart.toString()
        }
    }
}
