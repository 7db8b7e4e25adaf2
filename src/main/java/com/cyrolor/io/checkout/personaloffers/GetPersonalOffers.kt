/*
 * Fetches personal offers for the current outlet and the current order items, optionally with a
 * promo code, blocking the caller. When a promo code is given and the offers add no products in
 * total, a RuntimeException is thrown.
 */
package com.cyrolor.io.checkout.personaloffers

import com.cyrolor.io.checkout.getOrderItems
import com.cyrolor.io.checkout.personaloffers_old.GetPersonalOffersRequest
import com.cyrolor.io.checkout.personaloffers_old.getCheckoutPersonalOffers
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.currentLocation
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.annotations.Blocking
import ic.struct.list.List

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class, Exception::class)
internal fun getPersonalOffers(
    promoCode: String?,
): List<PersonalOffer> {
    // Without a promo code, an empty result is returned as is.
    return getCheckoutPersonalOffers(
        request = GetPersonalOffersRequest(
            outletId = currentLocation.outletId,
            promoCode = promoCode,
            items = getOrderItems(),
        )
    ).also { personalOffers ->
        if (promoCode != null) {
            // Example: two offers adding 0 and 3 products give 3, so the offers are returned.
            var productsCount = 0L
            personalOffers.forEach { personalOffer ->
                productsCount += personalOffer.addedProducts.length
            }
            // A promo code that yields no products is rejected
            if (productsCount <= 0) throw RuntimeException()
        }
    }
}
