/*
 * Binds one group-sale product row to its item layout. render casts the holder data to ProductDH
 * and wires the add, plus, minus and count-tap views to the adapter's click listener. It then
 * fills in the image, name, description, price, cart-count controls and a discount informer. Each
 * view state is set again on every bind, because a reused holder still shows the previous
 * product's state. The price and informer logic read the group sale's price ranges and how many of
 * the group's products are already counted.
 */
package com.cyrolor.ui.shop.products.adapter.vh.groups

import android.view.View
import com.cyrolor.R
import com.cyrolor.data.db.entity.group.GroupPriceRange
import com.cyrolor.databinding.ItemGroupProductBucketLastBinding
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.shop.products.adapter.vh.BaseProductVH
import com.cyrolor.util.getCorrectPluralByProductCount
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

class ProductLastGroupVH(
    private val binding: ItemGroupProductBucketLastBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // Smart cast: any IProductDH that is not a ProductDH throws ClassCastException here, so
        // only ProductDH items may be bound to this holder.
        data as ProductDH

        // Listeners are replaced on each bind so that they capture the current data and not the
        // product this reused view showed before.
        binding.btnAddToCart.setClick {
            itemClickListener.onClickGroupProductAddToCart(data)
        }

        binding.tvProductCount.setClick {
            // Taps on the count are dropped unless manual entry is allowed, and
            // renderManuallyCountChange highlights the count in that case.
            if (data.canChangeCountManually)
                itemClickListener.onClickChangeCountManually(data)
        }

        // The plus button reports the same event as the add-to-cart button.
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
        renderInformerText(data)
    }

    private fun renderInformerText(data: ProductDH) {
        val countOfProductsInGroup = data.countOfProductsInGroup
        // First price range not yet reached by the current group count
        val toPrice: GroupPriceRange? = data.groupSale?.priceRanges?.firstOrNull { it.productAmountFrom > countOfProductsInGroup }
        // Takes the highest upper bound over all ranges, counting an open range (null
        // productAmountTo) as 0. Without a group sale or ranges the result is 0.
        val maxLastCountInPriceRange = data.groupSale?.priceRanges?.maxOf { it.productAmountTo ?: 0 } ?: 0
        // The number of items still missing to reach toPrice, or 0 when no range start lies above
        // the current count.
        val countDiffForNextPriceRange: Int = toPrice?.let {
            it.productAmountFrom - countOfProductsInGroup
        } ?: 0
        val discount: Int = convertPriceToPercent(data, toPrice)

        // Example with ranges 1–4, 5–9 and 10 with no upper bound: at count 6, toPrice starts at
        // 10, diff is 4 and maxLast is 9, so the else branch asks for 4 more items. At count 12
        // there is no toPrice, diff is 0 and 12 >= 9, so the best-price text shows. If no range
        // lies ahead but the count is below maxLast, the else branch runs with diff 0 and discount
        // 0.
        if (countOfProductsInGroup >= maxLastCountInPriceRange && countDiffForNextPriceRange <= 0) {
            binding.informerImageView.setImageResource(R.drawable.ic_percent)
            binding.informerTextView.text = getResString(R.string.Super_skydka_U_tebya_luchshaya_tsena)
            binding.informerLinearLayout.visibility = View.VISIBLE

        } else {
            binding.informerImageView.setImageResource(R.drawable.ic_auchtung)
            // The text is built from the number of missing items and the percent the next range
            // would save.
            binding.informerTextView.text = getCorrectPluralByProductCount(
                countDiffForNextPriceRange,
                discount
            )
            binding.informerLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Returns how much cheaper toPrice is than data.price, in whole percent. The range price is
     * first multiplied by quantityInPack, which is 1 if null. Example: price 100, pricePerRange 20
     * and 4 per pack give 80, then 1 - 0.8 = 0.2, so 20. With no toPrice it returns 0.
     */
    private fun convertPriceToPercent(data: ProductDH, toPrice: GroupPriceRange?): Int {
        return if (toPrice == null) 0
        else {
            val defCount: Int = data.product.quantityInPack ?: 1
            val defPrice: Double = data.price.toDouble()
            val groupPrice: Double = toPrice.pricePerRange * defCount
            val discount: Double = (1 - groupPrice / defPrice)
            (discount * 100).roundToInt()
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
            if (data.info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun renderPrice(data: ProductDH) {
        // With no reached price range, only the regular price shows.
        if(data.groupPriceRange == null) {
            renderProductPrice(data)
            return
        }

        val price: Double = getPriceForGroupSale(data)
        renderGroupPrice(data, price)
    }

    private fun renderGroupPrice(data: ProductDH, price: Double) {
        binding.tvProductOldPrice.visibility = View.VISIBLE
        binding.tvProductOldPrice.text = data.price withCurrency itemView.context
        binding.tvProductOldPrice.strikeThru()

        // BigDecimal(Double) keeps the double's exact binary value, and HALF_DOWN then rounds it
        // to two decimals, so an exact tie such as 0.125 becomes 0.12.
        val groupPrice = BigDecimal(price)
            .setScale(2, RoundingMode.HALF_DOWN)

        binding.tvProductPrice.text = groupPrice withCurrency itemView.context
    }

    private fun renderProductPrice(data: ProductDH) {
        // INVISIBLE rather than GONE keeps the old-price slot's space, so the price row has the
        // same layout with or without a discount.
        binding.tvProductOldPrice.visibility = View.INVISIBLE
        binding.tvProductPrice.text = data.price withCurrency itemView.context
    }

    private fun renderProductCount(data: ProductDH) {
        // A static count shows only a plain number and hides the stepper.
        if (data.isStaticCount) {
            binding.llManageProductCount.gone()
            binding.tvStaticCount.show()
            binding.tvStaticCount.text = "${data.count}"
            return
        }
        binding.tvStaticCount.gone()

        // With nothing in the cart only the add button shows. Otherwise the stepper with the count
        // replaces it. Both views are set each time because holders are reused.
        if (data.count == 0) {
            binding.llManageProductCount.gone()
            binding.btnAddToCart.show()
        } else {
            binding.llManageProductCount.show()
            binding.btnAddToCart.gone()
            binding.tvProductCount.text = "${data.count}"
        }
    }

    private fun renderManuallyCountChange(data: ProductDH) {
        if (data.canChangeCountManually) {
            binding.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
        } else {
            // Clearing the background removes a manual-entry highlight that a reused view may
            // still carry.
            binding.tvProductCount.background = null
        }
    }
}
