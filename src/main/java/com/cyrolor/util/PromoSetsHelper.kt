/*
 * Decides whether a promo set offer can be edited. The rule used depends on whether the offer has
 * a fixed amount.
 */
package com.cyrolor.util

import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.ext.hasFixedAmount
import com.cyrolor.model.offers.ext.isProductSetHasMultipleItems

object PromoSetsHelper {
    fun isPromoSetEditable(offer: Offer): Boolean {
        return offer.hasFixedAmount.let {
            if (it) {
                isProductEditableWhenAmountIsFixed(offer)
            } else {
                isProductEditableWhenAmountIsFlexible(offer)
            }
        }
    }

    private fun isProductEditableWhenAmountIsFixed(offer: Offer): Boolean {
        // Example: a single-item set with quantityInSet 3 and multiplicity 3 gives false, while a
        // multi-item set is editable even when the two match.
        return offer.isProductSetHasMultipleItems || offer.quantityInSet != offer.multiplicity
    }

    private fun isProductEditableWhenAmountIsFlexible(offer: Offer): Boolean {
        return offer.quantityInSet != offer.multiplicity
    }
}
