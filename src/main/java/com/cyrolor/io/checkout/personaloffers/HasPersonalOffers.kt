/*
 * Returns true straight away when offer items are selected or a promo code offer exists. Otherwise
 * it asks for the checkout offers, which may block on a server call, and returns true only if that
 * list is nonempty.
 */
package com.cyrolor.io.checkout.personaloffers

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.checkout.personaloffers.getSelectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.getPromoCodeOffer

import ic.base.annotations.Blocking

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class)
fun hasPersonalOffers(): Boolean {
    val selectedPersonalOfferItems = getSelectedPersonalOfferItems()
    if (
        (selectedPersonalOfferItems == null || selectedPersonalOfferItems.length == 0L) &&
        getPromoCodeOffer() == null
    ) {
        // A null selection counts the same as an empty one.
        if (getCheckoutPersonalOffers().length == 0L) return false
    }
    return true
}
