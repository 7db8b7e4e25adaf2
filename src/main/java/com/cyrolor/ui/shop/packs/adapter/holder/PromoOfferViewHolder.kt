/*
 * Renders a promotional offer row and forwards its taps to ProductsAdapter.ItemClickListener.
 * onBind narrows the PackDH to a promotional offer. bindPromoOffer wires the clicks, fills in the
 * text, image and price, and hands cart-control visibility to renderAddButtons and then
 * renderOfferCount. It finishes with the optional label. Editable offers show a minimum "from"
 * price and hide both cart controls; other offers show their price plus an add button or counter,
 * chosen by the cart count.
 */
package com.cyrolor.ui.shop.packs.adapter.holder

import androidx.core.view.isVisible

import com.cyrolor.R
import com.cyrolor.databinding.ItemPromotionalOfferBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.adapter.base.BaseProductPacksViewHolder
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.util.gone
import com.cyrolor.util.getLocalized
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency

import ic.android.storage.res.getResString

class PromoOfferViewHolder(
    private val binding: ItemPromotionalOfferBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener,
) : BaseProductPacksViewHolder(binding) {

    override fun onBind(packDH: PackDH) {
        // The cast throws ClassCastException for any other PackDH subtype.
        bindPromoOffer(packDH as PackDH.PromotionalOfferDH)
    }

    private fun bindPromoOffer(packDH: PackDH.PromotionalOfferDH) = with(binding) {
        // A tap on the row passes the offer's set along with the offer itself.
        root.setClick { itemClickListener.onClickPromotionalOffer(packDH, packDH.set) }
        btnAddToCart.setClick { itemClickListener.onClickAddToCart(packDH) }
        btnIncrementOfferCount.setOnClickListener { itemClickListener.onClickAddToCart(packDH) }
        btnDecrementOfferCount.setOnClickListener { itemClickListener.onClickMinusFromCart(packDH) }

        if (packDH.isEditable) {
            llManageOfferCount.gone()
            btnAddToCart.gone()
        }
        tvOfferName.text = packDH.name
        ivOfferImage.loadImage(packDH.imageUrl)
        tvOfferInfo.text = packDH.origin.description.getLocalized()
        // For an editable offer, minPriceText "150" yields the priceFrom string, then ": 150 ",
        // then the uah string.
        if (packDH.isEditable) {
            tvOfferInfo.isVisible = true
            tvOfferPrice.text = getResString(R.string.priceFrom) + ": " + packDH.minPriceText + " " + getResString(R.string.uah)
        } else {
            tvOfferInfo.isVisible = true
            tvOfferPrice.text = packDH.price.withCurrency(itemView.context)
        }
        // renderOfferCount runs last and sets both cart controls in every case, so its choice is
        // what the row finally shows.
        renderAddButtons(packDH)
        renderOfferCount(packDH)

        with(packDH.label) {
            // A null label hides the label view; otherwise the text, background and rotation all
            // come from the label.
            if (this == null) {
                ivProductLabel.gone()
            } else {
                ivProductLabel.show()
                ivProductLabel.setText(labelText)
                ivProductLabel.setBackgroundResource(labelBackground)
                ivProductLabel.rotation = labelAngle
            }
        }
    }

    private fun renderAddButtons(data: PackDH.PromotionalOfferDH) = with(binding) {
        if (data.isEditable) {
            llManageOfferCount.gone()
            btnAddToCart.gone()
        }
    }

    private fun renderOfferCount(data: PackDH.PromotionalOfferDH) = with(binding) {
        if (data.isEditable) {
            llManageOfferCount.gone()
            btnAddToCart.gone()
        } else {
            // A count of 0 shows only the add button; a count of 2 hides the button and shows the
            // counter reading 2.
            if (data.countInCart == 0) {
                llManageOfferCount.gone()
                btnAddToCart.show()
            } else {
                llManageOfferCount.show()
                btnAddToCart.gone()
                tvOfferCount.text = data.countInCart.toString()
            }
        }
    }

}
