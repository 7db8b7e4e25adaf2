/*
 * Holds one product's display data: prices, a mutable count, flags, a Promotion and an optional
 * Label. The Label enum maps each of its constants to a drawable background, a string resource and
 * a random tilt angle. The promotion field carries a Gson SerializedName, so Gson reads and writes
 * it under the key "promotion".
 */
package com.cyrolor.ui.shop.products.adapter.dh

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.cyrolor.R
import com.cyrolor.model.product.Product
import java.math.BigDecimal

data class ProductDH(
    val id: String,
    val name: String,
    val image: String?,
    val sortPriority: Int,
    val info: String?,
    val description: String?,
    val price: BigDecimal,
    val oldPrice: BigDecimal?,
    var count: Int,
    val product: Product,
    val specialPriceAvailable: Boolean,
    val isMainProduct: Boolean,
    val label: Label?,
    val isPromotional: Boolean,
    val isPromotion: Boolean,
    val isTopSales: Boolean,
    val isNovelty: Boolean,
    val canChangeCountManually: Boolean,
    val isStaticCount: Boolean = false,
    @SerializedName("promotion")
    val promotion: Promotion,
    val isDeliveryPriceMustBeStatic: Boolean,
) : IProductDH {

    /**
     * Kotlin == calls BigDecimal.equals, which also compares scale, so 10.0 and 10.00 count as
     * unequal; a null oldPrice gives false.
     */
    val isPricesAreEquals get() = oldPrice == price

    /**
     * Both mappings below are exhaustive when expressions, so adding a constant will not compile
     * until it gets a drawable and a string.
     */
    enum class Label {
        PROMOTION,
        PROMOTIONAL,
        NOVELTY,
        TOP_SALES;

        @get:DrawableRes
        val labelBackground: Int get() = when (this) {
            PROMOTION -> R.drawable.bg_product_label_promotion
            PROMOTIONAL -> R.drawable.bg_product_label_promotional
            NOVELTY -> R.drawable.bg_product_label_novelty
            TOP_SALES -> R.drawable.bg_product_label_top_sales
        }

        @get:StringRes
        val labelText: Int get() = when (this) {
            PROMOTION -> R.string.product_sale_promotion
            PROMOTIONAL -> R.string.product_sale_promotional
            NOVELTY -> R.string.product_sale_novelty
            TOP_SALES -> R.string.product_sale_top_sales
        }

        /**
         * Returns a fresh random whole angle from -8 to 8 on every read.
         */
        val labelAngle get() = (-8..8).random().toFloat()
    }
}
