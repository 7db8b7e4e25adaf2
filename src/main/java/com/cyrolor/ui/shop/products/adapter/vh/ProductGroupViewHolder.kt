/*
 * Binds one group-sale product row in the shop list: render first wires every click in the row to
 * the adapter's ItemClickListener, then fills the image, name, description, price, count controls
 * and discount radio buttons from a ProductDH. The price shows a struck-through base price plus a
 * discounted figure when the item has a group price range, and only the base price otherwise. The
 * radio group is emptied and rebuilt on each bind, so a recycled row does not keep or pile up
 * buttons from an earlier item.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import android.view.View
import com.cyrolor.R
import com.cyrolor.databinding.ItemProductGroupBinding
import com.cyrolor.ui.convertGroupProductPricesToPercent
import com.cyrolor.ui.createDiscountRadioButton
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

class ProductGroupViewHolder(
    private val binding: ItemProductGroupBinding,
    val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // Smart cast precondition: the adapter must only bind ProductDH here, or this throws
        // ClassCastException.
        data as ProductDH
        itemView.setClick {
            itemClickListener.onClickProduct(data)
        }
        binding.btnAddToCart.setClick {
            itemClickListener.onClickGroupProductAddToCart(data)
        }
        binding.tvProductCount.setClick {
            // The count text is always clickable, but the manual-change callback fires only when
            // the item allows it, matching the background set in renderManuallyCountChange.
            if (data.canChangeCountManually) {
                itemClickListener.onClickChangeCountManually(data)
            }
        }
        // The plus button reuses the add-to-cart callback, so it goes through the same path as the
        // first add.
        binding.btnIncrementProductCount.setOnClickListener {
            itemClickListener.onClickGroupProductAddToCart(data)
        }
        binding.btnDecrementProductCount.setOnClickListener {
            itemClickListener.onClickMinusFromCart(data)
        }

        renderProductImage(data)
        renderProductName(data)
        renderProductInfo(data)
        renderPrice(data)
        renderProductCount(data)
        renderManuallyCountChange(data)

        renderGroupDiscount(data)
    }

    private fun renderGroupSalesRadioButtons(data: ProductDH) {
        // At most the first four price ranges get a button, and a null groupSale or priceRanges
        // adds none; the index i is passed back so the listener knows which tier was picked.
        data.groupSale?.priceRanges?.take(4)?.forEachIndexed { i, _ ->
            val rb = createDiscountRadioButton( {
                itemClickListener.onGroupDiscountChosen(
                    data,
                    convertGroupProductPricesToPercent(data, i),
                    i
                )
            }, i, itemView.context, data)
            binding.discountsRadioGroup.addView(rb)
        }
    }

    private fun renderGroupDiscount(data: ProductDH) {
        val indexOfDiscountRadioButton = data.indexOfDiscountRadioButton
        binding.discountsRadioGroup.removeAllViews()
        renderGroupSalesRadioButtons(data)
        // A value of -1 means no tier is selected, so any checked state is cleared.
        if (indexOfDiscountRadioButton == -1) {
            binding.discountsRadioGroup.clearCheck()
        }
    }

    private fun renderProductImage(data: ProductDH) {
        binding.ivProductImage.loadImage(data.image)
    }

    private fun renderProductName(data: ProductDH) {
        binding.tvProductName.text = data.name
    }

    private fun renderProductInfo(data: ProductDH) {
        binding.tvProductDescription.text = data.info
        binding.tvProductDescription.visibility =
            if (data.info.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun renderPrice(data: ProductDH) {
        // group product price
        when (data.groupPriceRange?.pricePerRange) {
            null -> { // no group sales price
                renderProductPrice(data)
            }
            else -> {
                val priceWithDiscount = getPriceForGroupSale(data)
                renderGroupPrice(data, priceWithDiscount)
            }
        }
    }

    private fun renderGroupPrice(data: ProductDH, priceWithDiscount: Double) {
        binding.tvProductOldPrice.visibility = View.VISIBLE
        binding.tvProductOldPrice.text = data.price.withCurrency(itemView.context)
        binding.tvProductOldPrice.strikeThru()

        // The discounted double is rounded to two decimals for display, e.g. 9.996 becomes 10.00.
        val priceForAllGroup = BigDecimal(priceWithDiscount)
            .setScale(2, RoundingMode.HALF_DOWN)

        binding.tvProductPrice.text = priceForAllGroup.withCurrency(itemView.context)
    }

    private fun renderProductPrice(data: ProductDH) {
        // INVISIBLE rather than GONE keeps the old-price space reserved, so the layout does not
        // shift between rows.
        binding.tvProductOldPrice.visibility = View.INVISIBLE
        binding.tvProductPrice.text = data.price.withCurrency(itemView.context)
    }

    private fun renderProductCount(data: ProductDH) {
        if (data.isStaticCount) {
            binding.llManageProductCount.gone()
            binding.tvStaticCount.show()
            binding.tvStaticCount.text = data.count.toString()
        } else {
            binding.tvStaticCount.gone()
            // In editable mode a zero count shows only the add button; any other count shows the
            // plus and minus controls with the number.
            if (data.count == 0) { // hide count controls, show add button
                binding.llManageProductCount.gone()
                binding.btnAddToCart.show()
            } else { // product count more than 0
                binding.llManageProductCount.show()
                binding.btnAddToCart.gone()

                binding.tvProductCount.text = data.count.toString()
            }
        }
    }

    private fun renderManuallyCountChange(data: ProductDH) {
        if (data.canChangeCountManually) {
            binding.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
        } else {
            binding.tvProductCount.background = null
        }
    }

}
