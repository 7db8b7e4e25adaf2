/*
 * Fetches the user's payment cards and their tokens from GetUserTokensV2 and builds PaymentCard
 * models from the JSON. It also logs how long the call took at debug level.
 */
package com.cyrolor.io.payment.cards.impl

import com.cyrolor.data.response.PaymentSystemType
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.payment.PaymentCard
import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class, Exception::class)
internal fun getPaymentCardsFromRemote(
	phoneNumber: String,
	orderId: String?,
	payeeId: String?
): List<PaymentCard> {
	val startTimeMs = getCurrentEpochTimeMs()
	try {
		val json: JsonArray? = sendAuthorizedPribeTorApiRequest(
			httpMethod = "GET",
			requestType = "GetUserTokensV2",
			params = FiniteMap(
				"PHONE" to phoneNumber.filter(Char::isDigit).let {
					when {
						it.startsWith("38") -> it.getSubstring(2, it.length)
						else -> it
					}
				},
				"ORDER_ID" to orderId,
				"PAYEE_ID" to payeeId,
			),
		).getAsJsonArrayOrNull("data")
		// A missing "data" array gives an empty list. Each item must be a JSON object, or the cast
		// throws.
		return (json ?: JsonArray()).copyConvert { item ->
			val jsonItem = item as JsonObject
			PaymentCard(
				cardMask = jsonItem.getAsStringOrNull("cardMask"),
				tokens = (jsonItem.getAsJsonArrayOrNull("tokens") ?: JsonArray()).copyConvert { token ->
					val jsonToken = token as JsonObject
					PaymentCard.Token(
						token = jsonToken.getAsStringOrNull("token"),
						systemType = (jsonToken.getAsStringOrNull("systemType") ?: throw RuntimeException("key: systemType"))
							.lowercase()
							.let {
								// Matching ignores case. Any value other than "easypay" maps to
								// VELVETEC.
								when (it) {
									"easypay" -> PaymentSystemType.EASYPAY
									else -> PaymentSystemType.VELVETEC
								}
							}
					)
				}
			)
		}
	} finally {
		// Request duration is logged for performance tracking
		val durationMs = getCurrentEpochTimeMs() - startTimeMs
		// This block sits in finally, so the duration is logged for failed calls as well.
		val logger = getGlobalLogger()
		val level = LogLevel.Debug
		if (logger.isLogLevelEnabled(level)) {
			val message = "GetUserTokensV2 $durationMs"
			// The global logger is cast to Mutable, and its mutex is held while the message is
			// written.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "PribeTorPerformance", message)
			} finally {
				mutex.release()
			}
		}
	}
}
