/*
 * Binds a product that may be sold at a group price and sends its cart actions to the adapter's
 * ItemClickListener. render attaches the handlers and then fills in the image, name, description,
 * price, count controls and manual-count background. For the price, when the product has a group
 * price range, the regular price is shown struck through and a group sale price replaces it.
 * Without a range, the old-price slot is kept invisible.
 */
package com.cyrolor.ui.shop.products.adapter.vh.groups

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.cyrolor.R
import com.cyrolor.databinding.ItemGroupProductBucketFirstBinding
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.shop.products.adapter.vh.BaseProductVH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency

import java.math.BigDecimal
import java.math.RoundingMode

class ProductFirstGroupVH(
    private val binding: ItemGroupProductBucketFirstBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {
    /**
     * No handler is set on itemView here, so tapping the row outside its buttons reports nothing.
     * Add and increment go through the group callback, while decrement uses the ordinary minus
     * callback.
     */
    override fun render(data: IProductDH) {
        val productData = data as ProductDH
        with(productData) {
            with(binding) {
                btnAddToCart.setClick {
                    itemClickListener.onClickGroupProductAddToCart(productData)
                }
                tvProductCount.setClick {
                    if (productData.canChangeCountManually)
                        itemClickListener.onClickChangeCountManually(productData)
                }
                btnIncrementProductCount.setOnClickListener {
                    itemClickListener.onClickGroupProductAddToCart(productData)
                }
                btnDecrementProductCount.setOnClickListener {
                    itemClickListener.onClickMinusFromCart(productData)
                }
                renderProductImage(productData)
                renderProductName(productData)
                renderProductInfo(productData)
                renderPrice(productData)
                renderProductCount(productData)
                renderManuallyCountChange(productData)
            }
        }
    }

    private fun renderProductImage(data: ProductDH) {
        binding.ivProductImage.loadImage(data.image)
    }

    private fun renderProductName(data: ProductDH) {
        binding.tvProductName.text = data.name
    }

    private fun renderProductInfo(data: ProductDH) {
        with(binding) {
            tvProductDescription.text = data.info
            tvProductDescription.visibility = if (data.info.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
        }
    }

    private fun renderPrice(data: ProductDH) {
        // A null groupPriceRange means there is no group sale, and the plain price path runs;
        // otherwise getPriceForGroupSale supplies the sale price.
        if (data.groupPriceRange == null) {
            renderProductPrice(data)
        } else {
            val priceForSale = getPriceForGroupSale(data)
            renderGroupPrice(data, priceForSale)
        }
    }

    /**
     * The regular price moves into the struck-through old-price view, and the sale price is shown
     * in the main price view.
     */
    private fun renderGroupPrice(data: ProductDH, priceForSale: Double) {
        binding.tvProductOldPrice.visibility = VISIBLE
        binding.tvProductOldPrice.text =
            data.price.withCurrency(context = itemView.context)
        binding.tvProductOldPrice.strikeThru()
        // The Double is rounded to two decimals with HALF_DOWN, so 1.125, which is exact in
        // binary, becomes 1.12 while 1.126 becomes 1.13.
        val productGroupPriceBD = BigDecimal(priceForSale).setScale(2, RoundingMode.HALF_DOWN)
        binding.tvProductPrice.text =
            productGroupPriceBD.withCurrency(context = itemView.context)
    }

    private fun renderProductPrice(data: ProductDH) {
        with(binding) {
            // INVISIBLE rather than GONE keeps the old-price slot's space, so the price row has
            // the same layout with or without a group sale.
            tvProductOldPrice.visibility = INVISIBLE
            tvProductPrice.text = data.price.withCurrency(context = itemView.context)
        }
    }

    private fun renderProductCount(data: ProductDH) {
        with(binding) {
            // The count states match the other product holders: a static count shows text only,
            // count 0 shows the add button, and any other count shows the stepper with its value.
            if (data.isStaticCount) {
                llManageProductCount.gone()
                tvStaticCount.show()
                tvStaticCount.text = data.count.toString()
            } else {
                tvStaticCount.gone()
                when (data.count) {
                    0 -> {
                        llManageProductCount.gone()
                        btnAddToCart.show()
                    }
                    else -> {
                        llManageProductCount.show()
                        btnAddToCart.gone()
                        tvProductCount.text = data.count.toString()
                    }
                }
            }
        }
    }

    private fun renderManuallyCountChange(data: ProductDH) {
        if (data.canChangeCountManually) {
            binding.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
        } else {
            // The background is cleared explicitly so a recycled view does not keep the
            // manual-count drawable.
            binding.tvProductCount.background = null
        }
    }
}
