/*
 * Removes a saved payment card token on the server, then empties the local card cache.
 */
package com.cyrolor.io.payment.cards

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap

@Throws(
	NotAuthorizedException::class,
	IoException::class,
	HttpException::class,
	UnableToParseException::class,
	PribeTorApiException::class
)
/**
 * The phone and mask go into the request unchanged, even when null.
 */
fun deletePaymentCard(phone: String?, cardMask: String?) {
	sendAuthorizedPribeTorApiRequest(
		httpMethod = "GET",
		requestType = "ClearUserToken",
		params = FiniteMap("PHONE" to phone, "TOKEN_MASK" to cardMask),
	)

	// This is reached only when the request does not throw, so a failed delete keeps the cached
	// cards.
	clearPaymentCardsCache()
}
