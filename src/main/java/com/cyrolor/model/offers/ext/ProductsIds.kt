/*
 * Collects distinct product ids by building one id set per product set and taking their union. The
 * collection version unions the per-offer results the same way, so an id shared by several offers
 * appears once.
 */
package com.cyrolor.model.offers.ext

import com.cyrolor.model.offers.Offer
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyUnion
import ic.struct.collection.ext.copy.copyUnion
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

val Offer.productsIds: FiniteSet<String>
    get() {
        val productIdsBySet: EditableList<FiniteSet<String>> = DefaultEditableList()
        this.sets.forEach { set ->
            val productIds: EditableSet<String> = DefaultEditableSet()
            // A product id repeated inside one set is added only once.
            set.forEach { productIds.addIfNotAlready(it.productId) }
            productIdsBySet.add(productIds)
        }
        productIdsBySet.freeze()
        return productIdsBySet.copyUnion()
    }

val Collection<Offer>.productsIds: FiniteSet<String>
    get() {
        // An id set that is already present is skipped, which leaves the union unchanged.
        val productIdsByOffer: EditableSet<FiniteSet<String>> = DefaultEditableSet()
        this.forEach { offer ->
            productIdsByOffer.addIfNotAlready(offer.productsIds)
        }
        return productIdsByOffer.copyUnion()
    }
