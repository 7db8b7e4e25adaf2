/*
 * Holds an offer and its product sets, classified by flags derived from quantityInSet and
 * multiplicity.
 */
package com.cyrolor.model.offers

import com.cyrolor.data.db.entity.ProductTextEntity
import ic.struct.list.List

data class Offer(
    val offerId: String,
    val offerName: ProductTextEntity,
    val startDate: String,
    val finishDate: String,
    val basePrice: Double?,
    val quantityInSet: Int,
    var multiplicity: Int,
    val description: ProductTextEntity,
    val type: String,
    val sets: List<List<OfferProduct>>
) {
    val isQuantitative get() = quantityInSet > 0
    val isMultiples get() = multiplicity > 0
    /**
     * True only when both counts are zero or below, for example 0 and 0.
     */
    val isCorrelation get() = !isQuantitative && !isMultiples
}
