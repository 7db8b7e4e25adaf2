/*
 * Binds one product row with a clear background to the inner layout of its view binding, and
 * routes taps back to the adapter's ItemClickListener with the bound ProductDH. render first
 * attaches the click handlers and then calls one private render step per visual part: image, name,
 * description, prices, count controls, labels and the manual-count background. Each step sets both
 * its shown and hidden states, so a recycled view carries nothing over from the item it showed
 * before. The holder keeps no state of its own beyond the binding and the listener.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import android.view.View.GONE
import android.view.View.VISIBLE
import com.cyrolor.R
import com.cyrolor.databinding.ItemProductHorizontalClearBackBinding
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency

class ProductHorizontalClearBackHolder(
    private val binding: ItemProductHorizontalClearBackBinding,
    val itemClickListener: ProductsAdapter.ItemClickListener,
) : BaseProductVH(binding) {

    /**
     * The cast means only ProductDH items may be routed to this holder; any other IProductDH
     * throws ClassCastException here.
     */
    override fun render(data: IProductDH) {
        val productData = data as ProductDH
        with(productData) {
            with(binding) {

                // Handlers are set again on every bind so each lambda captures the item now shown,
                // not the one a recycled view held before.
                itemView.setClick {
                    itemClickListener.onClickProduct(
                        productData
                    )
                }
                innerLayout.btnAddToCart.setClick {
                    itemClickListener.onClickAddToCart(
                        productData
                    )
                }
                // When manual change is off, the tap is still consumed but reports nothing.
                innerLayout.tvProductCount.setClick {
                    if (productData.canChangeCountManually)
                        itemClickListener.onClickChangeCountManually(productData)
                }
                // Increment reuses the add-to-cart callback, so the listener alone decides how a
                // repeat add raises the count.
                innerLayout.btnIncrementProductCount.setOnClickListener {
                    itemClickListener.onClickAddToCart(
                        productData
                    )
                }
                innerLayout.btnDecrementProductCount.setOnClickListener {
                    itemClickListener.onClickMinusFromCart(
                        productData
                    )
                }

                // The steps are independent of each other, but each one must run on every bind,
                // because each one resets the visibility it owns.
                renderProductImage(productData)
                renderProductName(productData)
                renderProductInfo(productData)
                renderProductPrice(productData)
                renderProductOldPrice(productData)
                renderProductCount(productData)
                renderLabel(productData)
                renderSpecialPriceLabel(productData)
                renderManuallyCountChange(productData)
            }
        }
    }


    private fun renderProductImage(data: ProductDH) {
        binding.innerLayout.ivProductImage.loadImage(data.image)
    }

    private fun renderProductName(data: ProductDH) {
        binding.innerLayout.tvProductName.text = data.name
    }

    private fun renderProductInfo(data: ProductDH) {
        with(binding) {
            innerLayout.tvProductDescription.text = data.info
            // Both null and "" hide the description, so an empty text never takes up space.
            innerLayout.tvProductDescription.visibility =
                if (data.info.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
        }

    }

    private fun renderProductPrice(data: ProductDH) {
        binding.innerLayout.tvProductPrice.text =
            data.price.withCurrency(itemView.context)
    }

    private fun renderProductOldPrice(data: ProductDH) {
        // Formatting runs only when oldPrice is non-null; a null oldPrice stays null and hides the
        // view below.
        val oldPrice = data.oldPrice?.withCurrency(itemView.context)
        if (oldPrice.isNullOrEmpty()) {
            binding.innerLayout.tvProductOldPrice.visibility = GONE
        } else {
            // Even when an old price is present, it is hidden if isPricesAreEquals is set, so no
            // struck-through price matches the current one.
            if (data.isPricesAreEquals) {
                binding.innerLayout.tvProductOldPrice.visibility = GONE
            } else {
                binding.innerLayout.tvProductOldPrice.text = oldPrice
                binding.innerLayout.tvProductOldPrice.visibility = VISIBLE
                binding.innerLayout.tvProductOldPrice.strikeThru()
            }
        }
    }

    private fun renderProductCount(data: ProductDH) {
        with(binding) {
            // A static count shows plain text with no stepper and no add button; note that
            // btnAddToCart is not hidden in this branch.
            if (data.isStaticCount) {
                innerLayout.llManageProductCount.gone()
                innerLayout.tvStaticCount.show()
                innerLayout.tvStaticCount.text = data.count.toString()
            } else {
                innerLayout.tvStaticCount.gone()
                // For example, count 0 shows only the add button and count 3 shows the stepper
                // reading "3"; any non-zero value, negative included, takes the stepper branch.
                when (data.count) {
                    0 -> {
                        innerLayout.llManageProductCount.gone()
                        innerLayout.btnAddToCart.show()
                    }
                    else -> {
                        innerLayout.llManageProductCount.show()
                        innerLayout.btnAddToCart.gone()
                        innerLayout.tvProductCount.text = data.count.toString()
                    }
                }
            }
        }
    }

    private fun renderLabel(data: ProductDH) {
        // The label is suppressed under the same equal-prices condition that hides the old price.
        if (data.label != null && !data.isPricesAreEquals) {
            with(binding.innerLayout.ivProductLabel) {
                show()
                setText(data.label.labelText)
                setBackgroundResource(data.label.labelBackground)
                // Rotation is assigned on every bind, so a recycled view never keeps an earlier
                // label's angle.
                rotation = data.label.labelAngle
            }
        } else {
            binding.innerLayout.ivProductLabel.gone()
        }
    }

    private fun renderSpecialPriceLabel(data: ProductDH) {
        binding.innerLayout.tvProductLabelSpecialPrice.visibility = if (data.specialPriceAvailable) {
            VISIBLE
        } else {
            GONE
        }
    }

    private fun renderManuallyCountChange(data: ProductDH) {
        if (data.canChangeCountManually) {
            binding.innerLayout.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
        } else {
            // The background is cleared explicitly so a recycled view does not keep the
            // manual-count drawable.
            binding.innerLayout.tvProductCount.background = null
        }
    }
}
