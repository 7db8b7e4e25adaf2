/*
 * Binds one ProductFromPromoSet to a vertical product card. render first wires the card's buttons
 * to the ProductClickListener that the subclass supplies, then runs the render steps for image,
 * name, description, prices, count controls and count styling. The listener is read through
 * itemClickListener only when a tap happens, so a null listener makes taps do nothing. The
 * branching steps set visibility on each of their branches, so a recycled card does not keep the
 * previous product's layout.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.databinding.ItemProductVerticalBinding
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import ic.graphics.color.Color

abstract class PromoOfferProductViewHolder(
    private val binding: ItemProductVerticalBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is read on every tap rather than captured once, so a subclass may return a listener
     * that changes after binding, and null drops the click.
     */
    abstract val itemClickListener: ProductClickListener?

    fun render(data: ProductFromPromoSet) {
        // Each handler closes over this data, so every bind replaces the handlers to point at the
        // current product.
        binding.innerLayout.btnAddToCart.setClick {
            itemClickListener?.onClickAddToCart(data)
        }
        binding.innerLayout.tvProductCount.setClick {
            itemClickListener?.onClickChangeCountManually(data)
        }
        // The plus button reuses the add-to-cart callback, so listeners see adding and
        // incrementing as the same event.
        binding.innerLayout.btnIncrementProductCount.setOnClickListener {
            itemClickListener?.onClickAddToCart(data)
        }
        binding.innerLayout.btnDecrementProductCount.setOnClickListener {
            itemClickListener?.onClickMinusFromCart(data)
        }
        // The special-price label is hidden for every promo-set product, whatever its prices.
        binding.innerLayout.tvProductLabelSpecialPrice.visibility = View.GONE

        renderProductImage(data)
        renderProductName(data)
        renderProductInfo(data)
        renderProductPrice(data)
        renderProductOldPrice(data)
        renderProductCount(data)
        renderManuallyCountChange(data)
    }

    private fun renderProductImage(data: ProductFromPromoSet) {
        binding.innerLayout.ivProductImage.loadImage(data.image)
    }

    private fun renderProductName(data: ProductFromPromoSet) {
        binding.innerLayout.tvProductName.text = data.name
    }

    private fun renderProductInfo(data: ProductFromPromoSet) {
        binding.run {
            innerLayout.tvProductDescription.text = data.description
            // An empty description collapses the view instead of leaving a blank line.
            innerLayout.tvProductDescription.visibility = if (data.description.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun renderProductPrice(data: ProductFromPromoSet) {
        binding.innerLayout.tvProductPrice.text = data.price
    }

    /**
     * The old price shows, struck through, only when it is non-empty and differs from price. For
     * example, "120" against "100" shows "120", while "100" against "100" is hidden.
     */
    private fun renderProductOldPrice(data: ProductFromPromoSet) {
        val oldPrice = data.oldPrice
        if (oldPrice.isEmpty()) {
            binding.innerLayout.tvProductOldPrice.gone()
            return
        }
        if (data.isPricesAreEquals()) {
            binding.innerLayout.tvProductOldPrice.gone()
            return
        }
        binding.run {
            innerLayout.tvProductOldPrice.text = oldPrice
            innerLayout.tvProductOldPrice.visibility = View.VISIBLE
            innerLayout.tvProductOldPrice.strikeThru()
        }
    }

    /**
     * There are three layouts. A static count shows only the fixed number, with no add button or
     * stepper. Otherwise, a count of 0 shows the add button, and any other count, for example 3,
     * shows the stepper with "3".
     */
    private fun renderProductCount(data: ProductFromPromoSet) {
        // фиксированное количество
        if (data.isStaticCount) {
            binding.innerLayout.llManageProductCount.gone()
            binding.innerLayout.btnAddToCart.gone()
            binding.innerLayout.tvStaticCount.show()
            binding.innerLayout.tvStaticCount.text = data.count.toString()
            return
        }
        // если обычный
        binding.innerLayout.tvStaticCount.gone()
        // Any non-zero count, including a negative one, takes the stepper branch.
        if (data.count == 0) {
            binding.innerLayout.llManageProductCount.gone()
            binding.innerLayout.btnAddToCart.show()
        } else {
            binding.innerLayout.llManageProductCount.show()
            binding.innerLayout.btnAddToCart.gone()
            binding.innerLayout.tvProductCount.text = data.count.toString()
        }
    }

    /**
     * The tap handler on tvProductCount is attached in render whatever this flag is, so this step
     * changes only the styling. It clears the background in the else branch so that a recycled
     * card drops the manual style.
     */
    private fun renderManuallyCountChange(data: ProductFromPromoSet) {
        if (data.canChangeCountManually) {
            binding.innerLayout.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
            binding.innerLayout.tvProductCount.setTextColor(pribeTorBlack.argb)
        } else {
            binding.innerLayout.tvProductCount.background = null
            binding.innerLayout.tvProductCount.setTextColor(Color.white.argb)
        }
    }

    /**
     * Every method has an empty default body, so implementers override only the events they
     * handle. The PromotionalOfferDH overloads are not called from this class.
     */
    interface ProductClickListener {
        fun onClickAddToCart(product: ProductFromPromoSet) {}
        fun onClickMinusFromCart(product: ProductFromPromoSet) {}
        fun onClickChangeCountManually(product: ProductFromPromoSet) {}
        fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {}
        fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {}
        fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) {}
    }
}
