/*
 * Builds the display holder for a promotional offer. It takes the given selection or the default
 * one, and prefers a cart entry with the same offer, ids and counts. It writes that selection's
 * counts into the offer's products and rebuilds the chosen product list. The holder is then filled
 * with name, first image, text lines, summed price, selection count and minimum price.
 */
package com.cyrolor.model.offers.ext

import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.funs.getOfferMinPrice
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.util.PromoSetsHelper
import com.cyrolor.util.countForProduct
import com.cyrolor.util.getNameLocalized
import com.cyrolor.util.sum
import com.cyrolor.util.toSetInPromotionOffer
import com.cyrolor.util.totalPrice
import ic.base.annotations.Blocking
import ic.base.prim.float64.ext.toString
import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException

/**
 * Declared as blocking, with the listed checked exceptions for Java callers; none of them is
 * caught in this function.
 */
@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    NotExistsException::class
)
internal fun Offer.toOfferDH(
    cartItems: Collection<PromotionInCart>,
    basedOnSet: SetInPromotionOffer? = null,
    editable:Boolean? = null
): PackDH.PromotionalOfferDH {
    val set = (basedOnSet ?: this.defaultSet)
    // A cart entry matches only when offerId, product ids and counts all compare equal.
    val setFromCart = cartItems.firstOrNull {
        // if find any item with matching offerId and productIds with corresponding quantities, return it
        it.offerId == this.offerId && it.productIds == set.productIds && it.productCounts == set.productCounts
    }

    // Ids and counts already match, so taking the cart entry mainly brings in its own count, which
    // is passed to the holder below.
    val setFromCartOrDefault =  setFromCart
        ?.toSetInPromotionOffer()
        ?: set


    //iterate the offer's sets and apply the counts of setFromCartOrDefault
    val sets = this.sets
    // Counts are written into the offer's own products, and that Offer is later passed into the
    // holder.
    for (productSetIndex in 0L until sets.length) {
        sets[productSetIndex].forEach { offerProduct ->

            //check productId in setFromCartOrDefault
            offerProduct.count = setFromCartOrDefault.countForProduct(productSetIndex.toInt(), offerProduct.productId, offerProduct.count)

        }
    }

    val offerProductsList = this.toListOfOfferProducts(setFromCartOrDefault)

    // A non-null editable argument overrides the helper's check.
    val isEditable = editable ?: PromoSetsHelper.isPromoSetEditable(this)

    val promocodeIconRes =
        if (isEditable)
            PackDH.PromotionalOfferDH.Label.COLLECT_YOURSELF
        else
            null

    return PackDH.PromotionalOfferDH(
        this.offerId,
        this.getNameLocalized().trim(),
        offerProductsList.firstOrNull()?.product?.thumbnailImageUrl,
        offerProductsList.joinToString("\n") {
            "- ${it.count} ${it.product.getNameLocalized()}"
        },
        offerProductsList.map { it.totalPrice() }.sum(),
        setFromCartOrDefault.count,
        this,
        setFromCartOrDefault,

        promocodeIconRes,
        isEditable,
        getOfferMinPrice(this).toString("0.00")
    )
}
