package com.cyrolor.io.common.webapi.impl

import com.cyrolor.model.offers.OfferProduct
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getUnitsInPackage

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.collection.Collection
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsStringOrNull

/**
 * Throws Skip when ITEM_ID matches no product in allProducts, so the caller can drop the entry. A
 * missing ITEM_ID throws RuntimeException instead.
 */
@Skippable
@Throws(Skip::class)
internal fun parsePromotionalProductFromJsonOrSkip(
    json : JsonObject,
    allProducts: Collection<Product>
) : OfferProduct {

    val productId : String = json.getAsStringOrNull("ITEM_ID") ?: throw RuntimeException("key: ITEM_ID")

    // Skip is thrown inside the loop to stop iterating at the first match
    var found : Product? = null
    try {
        allProducts.forEach {
            if (it.id == productId) {
                found = it
                throw Skip.instance
            }
        }
    } catch (skip: Skip) {}

    val product : Product = found ?: throw Skip.instance

    // A missing PRICE throws NullPointerException here rather than skipping.
    val priceTotal : Double = json.getAsFloat64OrNull("PRICE")!!

    val minQuantity : Int? = json.getAsInt32OrNull("FIX_AMOUNT")

    // price is units times the unit price, e.g. 6 × 2.5 gives 15.0. A FIX_AMOUNT of 0 is stored as
    // null.
    return OfferProduct(
        productId = productId,
        priceForUnit = priceTotal,
        price = product.getUnitsInPackage() * priceTotal,
        fixAmount = minQuantity?.takeIf { it != 0 },
        product = product
    )

}
