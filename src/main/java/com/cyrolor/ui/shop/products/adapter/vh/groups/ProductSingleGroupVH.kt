package com.cyrolor.ui.shop.products.adapter.vh.groups

import android.view.View

import com.cyrolor.R
import com.cyrolor.data.db.entity.group.GroupPriceRange
import com.cyrolor.databinding.ItemGroupProductBucketSingleBinding
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.shop.products.adapter.vh.BaseProductVH
import com.cyrolor.util.Language
import com.cyrolor.util.getCorrectPluralByProductCount
import com.cyrolor.util.getCurrentLanguage
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency

import ic.android.storage.res.getResString

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.roundToInt

/**
 * Отображает продукты, которые имеют группу sale
 */

class ProductSingleGroupVH(private val binding: ItemGroupProductBucketSingleBinding, private val itemClickListener: ProductsAdapter.ItemClickListener) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // The cast assumes the adapter binds only ProductDH to this holder; any other IProductDH
        // type throws ClassCastException here.
        val productDH = data as ProductDH
        // The listeners are set again on every bind, so each one captures the item currently shown
        // by this reused holder rather than an earlier one.
        binding.btnAddToCart.setClick {
            itemClickListener.onClickGroupProductAddToCart(productDH)
        }

        binding.tvProductCount.setClick {
            // The tap is always caught, but it reaches the listener only when manual count editing
            // is allowed.
            if(productDH.canChangeCountManually) itemClickListener.onClickChangeCountManually(productDH)
        }

        // The plus button sends the same callback as the add-to-cart button, so adding the first
        // unit and adding more go through one path.
        binding.btnIncrementProductCount.setOnClickListener {
            itemClickListener.onClickGroupProductAddToCart(productDH)
        }

        binding.btnDecrementProductCount.setOnClickListener {
            itemClickListener.onClickMinusFromCart(productDH)
        }

        renderProductImage(productDH)
        renderProductName(productDH)
        renderProductInfo(productDH)
        renderPrice(productDH)
        renderProductCount(productDH)
        renderManuallyCountChange(productDH)
        renderInformer(productDH)
        renderGroupSalePromoImage(productDH)
    }

    private fun renderInformer(data: ProductDH) {
        val currentCount = data.countOfProductsInGroup

        // Ranges with a null productAmountTo count as 0 here, and a missing group sale or missing
        // ranges give 0.
        val maxProductAmount = data.groupSale?.priceRanges
            ?.maxOf { it.productAmountTo ?: 0 } ?: 0

        // This takes the first range in list order whose start is above the current count. For
        // example, with ranges starting at 1, 5 and 10 and a count of 3, it picks the range from
        // 5, so nextThreshold is 2.
        val nextGroupPriceRange = data.groupSale?.priceRanges?.firstOrNull() { it.productAmountFrom > currentCount }
        val nextThreshold = if(nextGroupPriceRange != null) nextGroupPriceRange.productAmountFrom - currentCount else 0

        val percentSavings = convertPriceToPercent(data, nextGroupPriceRange)

        // The best-price message needs both conditions: the count has reached the highest upper
        // bound, and no range starts above it. Otherwise the plural hint shows how many more units
        // are needed and the percent saving.
        if (currentCount >= maxProductAmount && nextThreshold <= 0) {
            binding.informerImageView.setImageResource(R.drawable.ic_percent)
            binding.informerTextView.text = R.string.Super_skydka_U_tebya_luchshaya_tsena.getResString()
            binding.informerLinearLayout.visibility = View.VISIBLE
        } else {
            binding.informerImageView.setImageResource(R.drawable.ic_auchtung)
            binding.informerTextView.text = getCorrectPluralByProductCount(nextThreshold, percentSavings)
            binding.informerLinearLayout.visibility = View.VISIBLE
        }
    }

    // Discount of the given range's pack price against the current price, in whole percent
    private fun convertPriceToPercent(data: ProductDH, nextRange: GroupPriceRange?): Int {
        return if(nextRange != null) {
            // A null pack size counts as 1. The range's per-unit price times the pack size is
            // compared with the item's price. For example, 8 × 10 against 100 gives 1 − 0.8 = 0.2,
            // which is 20 percent.
            val priceBase = data.product.quantityInPack ?: 1
            val priceSale = nextRange.pricePerRange * priceBase
            val discountDelta = 1 - (priceSale / data.price.toDouble())
            (discountDelta * 100).roundToInt()
        } else 0
    }

    private fun renderProductImage(data: ProductDH) {
        binding.ivProductImage.loadImage(data.image)
    }

    private fun renderGroupSalePromoImage(data: ProductDH) {
        val image = data.groupSale?.imageUrl

        if(image == null) {
            binding.groupPromoImagaView.visibility = View.GONE
        } else {
            binding.groupPromoImagaView.visibility = View.VISIBLE
            // Only Russian and Ukrainian load an image; for any other language the view is made
            // visible but nothing is loaded into it.
            when(getCurrentLanguage()) {
                Language.RUS -> binding.groupPromoImagaView.loadImage(image.imageUrlRu)
                Language.UKR -> binding.groupPromoImagaView.loadImage(image.imageUrlUkr)
                else -> Unit
            }
        }
    }

    private fun renderProductName(data: ProductDH) {
        binding.tvProductName.text = data.name
    }

    private fun renderProductInfo(data: ProductDH) {
        binding.tvProductDescription.text = data.info
        // A null or empty description hides the view, so it takes no space.
        binding.tvProductDescription.visibility = if(data.info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun renderPrice(data: ProductDH) {
        val priceForGroupSale = data.groupPriceRange

        // groupPriceRange only picks the branch; the group price itself comes from
        // getPriceForGroupSale.
        if(priceForGroupSale == null) renderProductPrice(data)
        else renderGroupPrice(data, getPriceForGroupSale(data))
    }

    private fun renderGroupPrice(data: ProductDH, price: Double) {
        binding.tvProductOldPrice.visibility = View.VISIBLE
        binding.tvProductOldPrice.text = data.price.withCurrency(itemView.context)
        binding.tvProductOldPrice.strikeThru()

        // BigDecimal keeps the double's exact binary value, and HALF_DOWN rounds an exact tie
        // downward, so 0.125 becomes 0.12.
        val priceWithoutExtraDecimals = BigDecimal(price).setScale(2, RoundingMode.HALF_DOWN)
        binding.tvProductPrice.text = priceWithoutExtraDecimals.withCurrency(itemView.context)
    }

    private fun renderProductPrice(data: ProductDH) {
        // INVISIBLE keeps the old price's layout space and undoes the VISIBLE set by the group
        // branch on a reused view.
        binding.tvProductOldPrice.visibility = View.INVISIBLE
        binding.tvProductPrice.text = data.price.withCurrency(itemView.context)
    }

    private fun renderProductCount(data: ProductDH) {
        // A static count shows plain text only. Otherwise, a count of 0 shows the add button, and
        // any other count shows the plus/minus controls with the number.
        if(data.isStaticCount) {
            binding.llManageProductCount.gone()

            binding.tvStaticCount.show()
            binding.tvStaticCount.text = data.count.toString()
        } else {
            binding.tvStaticCount.gone()

            if (data.count == 0) {
                binding.llManageProductCount.gone()
                binding.btnAddToCart.show()
            } else {
                binding.llManageProductCount.show()
                binding.btnAddToCart.gone()
                binding.tvProductCount.text = data.count.toString()
            }
        }
    }

    private fun renderManuallyCountChange(data: ProductDH) {
        // The background is cleared explicitly, or a reused view would keep the manual-edit
        // background from an earlier item.
        if(data.canChangeCountManually) binding.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
        else binding.tvProductCount.background = null
    }

}
