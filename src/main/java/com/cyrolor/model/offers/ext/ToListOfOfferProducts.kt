/*
 * Turns a saved selection back into offer products. The id at position i is searched for in the
 * offer's set i, and the first match gets the count stored at position i. For ids ["a","b"] with
 * counts [2,1], "a" is looked up in set 0 with count 2, and "b" in set 1 with count 1.
 */
package com.cyrolor.model.offers.ext

import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.OfferProduct
import ic.base.escape.skip.Skip
import ic.base.throwables.IndexOutOfBoundsException

fun Offer.toListOfOfferProducts(set: SetInPromotionOffer): List<OfferProduct> =
    set.productIds
        .mapIndexedNotNull { productIndex, productId ->
            val productSet = try {
                this.sets.getOrThrow(productIndex.toLong())
            } catch (e: IndexOutOfBoundsException) {
                // A position past the offer's last set gives null, so that entry is dropped by
                // mapIndexedNotNull.
                null
            }
            // first product of the set with the matching id
            var foundProduct: OfferProduct? = null
            if (productSet != null) {
                try {
                    productSet.forEach {
                        if (it.productId == productId) {
                            foundProduct = it
                            // Skip ends forEach at the first match and is caught just below, so
                            // later duplicates are ignored.
                            throw Skip.instance
                        }
                    }
                } catch (e: Skip) {}
            }
            // If no product in the set has the id, null is returned here and that position is
            // dropped.
            foundProduct
                ?.copy()
                ?.also {
                    it.count = set.productCounts[productIndex]
                }
        }
