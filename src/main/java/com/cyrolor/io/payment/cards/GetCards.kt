/*
 * Serves payment card lists from an in-memory cache keyed by phone number and payee id. On a miss
 * it fetches them from the server. A non-null order id first empties the whole cache, which forces
 * a fresh fetch for that order.
 */
package com.cyrolor.io.payment.cards

import com.cyrolor.io.auth.storage.getSavedPhoneNumber
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.payment.cards.impl.getPaymentCardsFromRemote
import com.cyrolor.model.payment.PaymentCard
import ic.base.annotations.Blocking
import ic.struct.list.List
import ic.util.cache.RamCache

private val cache = RamCache<Input, List<PaymentCard>>()

fun clearPaymentCardsCache() {
	cache.empty()
}

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class, Exception::class)
fun getPaymentCards(
	orderId: String?,
	payeeId: String?
): List<PaymentCard> {
	// The cache key leaves out orderId. Without this clear, a request for an order could get a
	// list that was fetched without it.
	if (orderId != null) {
		clearPaymentCardsCache()
	}

	val phoneNumber: String = getSavedPhoneNumber()!!

	return cache.getOr(Input(phoneNumber, payeeId)) {
		getPaymentCardsFromRemote(phoneNumber, orderId, payeeId)
	}
}
