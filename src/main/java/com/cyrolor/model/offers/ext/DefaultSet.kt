/*
 * Builds an offer's default selection. It takes the first product of each non-empty set and resets
 * each one to its default count. It then returns parallel lists of product ids and counts with 0
 * as the last argument.
 */
package com.cyrolor.model.offers.ext

import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.OfferProduct
import ic.base.escape.skip.Skip
import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

val Offer.defaultSet: SetInPromotionOffer
    get() {
        val products: EditableList<OfferProduct> = DefaultEditableList()
        this.sets.forEach { set ->
            try {
                // the default product is the first one, empty sets are skipped
                val firstProduct = try {
                    set.getOrThrow(0)
                } catch (e: IndexOutOfBoundsException) {
                    // Skip is caught by the outer catch just below, so an empty set adds nothing
                    // and iteration goes on with the next set.
                    throw Skip.instance
                }
                products.add(firstProduct)
            } catch (e: Skip) {}
        }
        products.freeze()

        // Counts are read only after initDefaultCount runs, so the count list holds default
        // counts.
        products.forEach { it.initDefaultCount() }
        val productIds = ArrayList<String>()
        products.forEach { productIds.add(it.productId) }
        val productItemCounts = ArrayList<Int>()
        products.forEach { productItemCounts.add(it.count) }
        return SetInPromotionOffer(productIds, productItemCounts, 0)
    }
