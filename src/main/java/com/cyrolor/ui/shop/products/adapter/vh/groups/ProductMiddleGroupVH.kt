/*
 * Binds one group-sale product row to the middle-bucket layout. render casts the data to ProductDH
 * and attaches cart click handlers that forward to the adapter's listener. It then fills in the
 * image, name, description, price and count controls. Unlike ProductLastGroupVH, it shows no
 * discount informer. Each helper sets every view state it touches, since a reused holder keeps
 * whatever the previous product left.
 */
package com.cyrolor.ui.shop.products.adapter.vh.groups

import android.view.View
import com.cyrolor.R
import com.cyrolor.databinding.ItemGroupProductBucketMiddleBinding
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

class ProductMiddleGroupVH(
    private val binding: ItemGroupProductBucketMiddleBinding,
    private val itemClickListener: ProductsAdapter.ItemClickListener
) : BaseProductVH(binding) {

    override fun render(data: IProductDH) {
        // Throws ClassCastException for any IProductDH that is not a ProductDH.
        data as ProductDH

        // The add and plus buttons both report onClickGroupProductAddToCart. The handlers are
        // rebound on each bind so that they capture the current data.
        binding.btnAddToCart.setClick { itemClickListener.onClickGroupProductAddToCart(data) }

        binding.tvProductCount.setClick {
            // Count taps reach the listener only when manual entry is allowed.
            if (data.canChangeCountManually)
                itemClickListener.onClickChangeCountManually(data)
        }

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
    }

    private fun renderProductImage(data: ProductDH) {
        binding.ivProductImage.loadImage(data.image)
    }

    private fun renderProductName(data: ProductDH) {
        binding.tvProductName.text = data.name
    }

    private fun renderProductInfo(data: ProductDH) {
        binding.tvProductDescription.text = data.info
        binding.tvProductDescription.visibility = if (data.info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun renderPrice(data: ProductDH) {
        // With no reached price range, the regular price shows alone.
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

        // Rounds the double's exact value to two decimals with HALF_DOWN, so 0.125 becomes 0.12.
        val groupPrice = BigDecimal(price)
            .setScale(2, RoundingMode.HALF_DOWN)

        binding.tvProductPrice.text = groupPrice withCurrency itemView.context
    }

    private fun renderProductPrice(data: ProductDH) {
        // INVISIBLE keeps the old price's space in the layout.
        binding.tvProductOldPrice.visibility = View.INVISIBLE
        binding.tvProductPrice.text = data.price withCurrency itemView.context
    }

    private fun renderProductCount(data: ProductDH) {
        // A static count hides the stepper and shows the number as plain text.
        if (data.isStaticCount) {
            binding.llManageProductCount.gone()
            binding.tvStaticCount.show()
            binding.tvStaticCount.text = "${data.count}"
            return
        }
        binding.tvStaticCount.gone()

        // A count of zero shows the add button, and any other count shows the stepper instead.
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
            // Clearing the background drops a highlight left over from a previous bind.
            binding.tvProductCount.background = null
        }
    }
}
