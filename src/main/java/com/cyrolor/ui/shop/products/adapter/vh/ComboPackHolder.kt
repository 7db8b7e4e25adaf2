/*
 * Binds a combo pack row in the product list, with a stepper for the quantity in the cart. render
 * casts to a combo pack data holder, attaches handlers that call the shared item click listener,
 * then writes the name, image, description, price and count. Adding and incrementing both go
 * through onAddComboPackToCart, while decrementing calls onDeleteComboPackFromCart.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import com.cyrolor.databinding.ItemComboPackBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency

class ComboPackHolder(
        private val binding: ItemComboPackBinding,
        private val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // Throws ClassCastException if the adapter passes a data holder that is not a combo pack.
        val packDh = data as PackDH.ComboPackDH

        binding.root.setOnClickListener { itemClickListener.onClickComboPack(packDh) }

        binding.btnAddToCart.setOnClickListener { itemClickListener.onAddComboPackToCart(packDh) }

        // Increment shares the add callback, so both buttons change the cart in the same way.
        binding.btnIncrementOfferCount.setOnClickListener { itemClickListener.onAddComboPackToCart(packDh) }

        binding.btnDecrementOfferCount.setOnClickListener { itemClickListener.onDeleteComboPackFromCart(packDh) }

        renderOfferName(packDh)
        renderOfferImage(packDh)
        renderOfferInfo(packDh)
        renderOfferPrice(packDh)
        renderOfferCount(packDh)
    }

    private fun renderOfferName(data: PackDH.ComboPackDH) {
        binding.comboPackNameTextView.text = data.name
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
     * With a count of 0 the add button shows. Once the count is not 0, the stepper appears with
     * that number and the add button hides.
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
