/*
 * Describes the two kinds of row a packs list can show: promotional offers and combo packs. Both
 * share id, name, image and description through the sealed base, and each supplies its own cart
 * count and price, so a when over PackDH needs only these two branches. Promotional offers make
 * the description non-null and may carry a label, while combo packs add an old price, a discount
 * and their component products.
 */
package com.cyrolor.ui.shop.packs.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cyrolor.R
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.data.io.model.ComboPackProduct
import com.cyrolor.model.offers.Offer
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import java.math.BigDecimal
import kotlin.random.Random

sealed class PackDH(
    open val id: String,
    open val name: String,
    open val imageUrl: String?,
    open val description: String?
) : IProductDH {
    abstract val countInCart: Int
    abstract val price: BigDecimal

    /**
     * isEditable is a var inside a data class, so changing it changes the equals and hashCode
     * results.
     */
    data class PromotionalOfferDH(
        override val id: String,
        override val name: String,
        override val imageUrl: String?,
        override val description: String,
        override val price: BigDecimal,
        override val countInCart: Int,
        val origin: Offer,
        val set: SetInPromotionOffer,
        val label: Label?,
        var isEditable: Boolean,
        val minPriceText: String
    ) : PackDH(id, name, imageUrl, description), IProductDH {

        /**
         * Each read of labelAngle draws a new random value, for example -3 and then 7, so a caller
         * that needs a steady tilt must keep the first result.
         */
        enum class Label {
            COLLECT_YOURSELF;

            @get:DrawableRes
            val labelBackground: Int get() = when (this) {
                COLLECT_YOURSELF -> R.drawable.bg_product_label_top_sales
            }

            @get:StringRes
            val labelText: Int get() = when (this) {
                COLLECT_YOURSELF -> R.string.Promotion_Сollect_yourself
            }

            // Random tilt in degrees, from -8 to 8 inclusive
            val labelAngle: Float
                get() = (-8..8)
                    .random(Random)
                    .toFloat()
        }
    }

    data class ComboPackDH(
        override val id: String,
        override val imageUrl: String?,
        override val name: String,
        override val description: String?,
        override val price: BigDecimal,
        val oldPrice: BigDecimal,
        val discount: Int,
        override val countInCart: Int,
        val products: List<ComboPackProduct>
    ) : PackDH(id, name, imageUrl, description), IProductDH
}
