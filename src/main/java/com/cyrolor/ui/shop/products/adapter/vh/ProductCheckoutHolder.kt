/*
 * Binds a single product row on checkout. render casts to ProductDH, sends row taps to
 * onClickProduct and add-button taps to onClickAddToCart. It then fills the image, name,
 * description, current price, struck-through old price, count, label view and special price
 * marker. When isPricesAreEquals is set, both the old price and the label are hidden, so equal
 * prices show no discount cue.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import android.view.View

import com.cyrolor.databinding.ItemProductCheckoutBinding
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency

import java.math.BigDecimal
import java.math.RoundingMode

class ProductCheckoutHolder(
    private val binding: ItemProductCheckoutBinding,
    val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {

        // The cast fails with ClassCastException for any other data holder type.
        val productDH = data as ProductDH

        itemView.setClick {
            itemClickListener.onClickProduct(productDH)
        }

        binding.btnAddToCart.setClick {
            itemClickListener.onClickAddToCart(productDH)
        }

        renderProductImage(productDH)
        renderProductName(productDH)
        renderProductInfo(productDH)
        renderPrice(productDH)
        renderProductOldPrice(productDH)
        renderProductCount(productDH)
        renderLabel(productDH)
        renderSpecialPriceLabel(productDH)
    }

    private fun renderPrice(data: ProductDH) {
        renderProductPrice(data)
    }

    private fun renderGroupPrice(price: Double) {
        val bdPrice = BigDecimal(price).setScale(2, RoundingMode.HALF_DOWN) ?: BigDecimal(0)

        binding.tvProductPrice.text = bdPrice.withCurrency(itemView.context)
    }

    private fun renderProductImage(data: ProductDH) {
        binding.ivProductImage.loadImage(data.image)
    }

    private fun renderProductName(data: ProductDH) {
        binding.tvProductName.text = data.name
    }

    /**
     * The text is set even when empty, but a null or empty info collapses the view so it takes no
     * space.
     */
    private fun renderProductInfo(data: ProductDH) {
        binding.tvProductDescription.text = data.info
            binding.tvProductDescription.visibility = if (data.info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun renderProductPrice(data: ProductDH) {
        val price: BigDecimal = data.price
        binding.tvProductPrice.text = price.withCurrency(itemView.context)
    }

    private fun renderProductOldPrice(data: ProductDH) {
        // When oldPrice is null, the safe call yields null. apply still runs with a null receiver
        // and hides the view, and the elvis block then hides it again.
        data.oldPrice?.withCurrency(itemView.context).apply {
            if (isNullOrEmpty()) {
                binding.tvProductOldPrice.visibility = View.GONE
            } else if (data.isPricesAreEquals) {
                binding.tvProductOldPrice.visibility = View.GONE
            } else {
                binding.tvProductOldPrice.text = this
                binding.tvProductOldPrice.visibility = View.VISIBLE
                binding.tvProductOldPrice.strikeThru()
            }
        } ?: run {
            binding.tvProductOldPrice.visibility = View.GONE
        }
    }

    private fun renderProductCount(data: ProductDH) {
        binding.tvProductCountSmall.text = data.count.toString()
    }

    /**
     * A label needs both a non-null label and differing prices. Its text, background resource and
     * rotation in degrees all come from the label object.
     */
    private fun renderLabel(data: ProductDH) {
        if (data.label == null || data.isPricesAreEquals) {
            binding.ivProductLabel.gone()
        } else {
            binding.ivProductLabel.run {
                show()
                setText(data.label.labelText)
                setBackgroundResource(data.label.labelBackground)
                rotation = data.label.labelAngle
            }
        }
    }

    private fun renderSpecialPriceLabel(data: ProductDH) {
        binding.tvProductLabelSpecialPrice.visibility = if (data.specialPriceAvailable) View.VISIBLE else View.GONE
    }
}
