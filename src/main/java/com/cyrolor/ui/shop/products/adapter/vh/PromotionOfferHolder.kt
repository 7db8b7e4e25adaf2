/*
 * Binds one promotional offer row in the products list: render casts the generic item to
 * PromotionalOfferDH, wires clicks to the adapter's ItemClickListener, then fills name, image,
 * localized description, price, cart count and corner label. The cart controls depend on the
 * holder's isEditable flag and the item's countInCart. Price visibility depends on the item's own
 * isEditable. Each render step sets visibility in both branches, so a recycled holder keeps no
 * state from its previous item.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import androidx.core.view.isVisible
import com.cyrolor.databinding.ItemPromotionalOfferBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH.PromotionalOfferDH
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.util.getLocalized
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency

class PromotionOfferHolder(
    private val binding: ItemPromotionalOfferBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener,
    private val isEditable: Boolean
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // Only PromotionalOfferDH items may reach this holder; any other IProductDH makes this
        // cast throw ClassCastException.
        data as PromotionalOfferDH

        // Click on the whole item opens the offer
        binding.root.setClick { itemClickListener.onClickPromotionalOffer(data, data.set) }

        // Add count to cart
        binding.btnAddToCart.setClick { itemClickListener.onClickAddToCart(data) }
        // The increment button and the add button report the same event, so the first add and
        // every later add go through one listener method.
        binding.btnIncrementOfferCount.setOnClickListener { itemClickListener.onClickAddToCart(data) }

        // Remove count from cart
        binding.btnDecrementOfferCount.setOnClickListener { itemClickListener.onClickMinusFromCart(data) }

        // Render offer data
        renderOfferName(data)
        renderOfferImage(data)
        renderOfferInfo(data)
        renderOfferPrice(data)
        renderOfferCount(data)
        renderLabel(data)
    }

    private fun renderOfferName(data: PromotionalOfferDH) {
        binding.tvOfferName.text = data.name
    }

    private fun renderOfferImage(data: PromotionalOfferDH) {
        binding.ivOfferImage.loadImage(data.imageUrl)
    }

    private fun renderOfferInfo(data: PromotionalOfferDH) {
        binding.tvOfferInfo.text = data.origin.description.getLocalized()
    }

    private fun renderOfferPrice(data: PromotionalOfferDH) {
        // The price is hidden when the item itself is editable; this reads data.isEditable, not
        // the constructor flag that the cart controls use.
        binding.tvOfferPrice.isVisible = !data.isEditable
        binding.tvOfferPrice.text = data.price.withCurrency(itemView.context)
    }

    private fun renderOfferCount(data: PromotionalOfferDH) {
        // Read-only lists hide both cart controls. Otherwise exactly one of them shows:
        // countInCart 0 shows only the add button, while countInCart 3 shows the stepper with the
        // text 3.
        if(!isEditable) {
            binding.llManageOfferCount.isVisible = false
            binding.btnAddToCart.isVisible = false
        } else {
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

    private fun renderLabel(data: PromotionalOfferDH) {
        val label = data.label
        // A null label hides the badge. Otherwise the text, background resource and rotation are
        // all reassigned, so a recycled badge keeps nothing from its last item.
        if (label == null)
            binding.ivProductLabel.gone()
        else {
            binding.ivProductLabel.run {
                show()
                setText(label.labelText)
                setBackgroundResource(label.labelBackground)
                rotation = label.labelAngle
            }
        }
    }
}
