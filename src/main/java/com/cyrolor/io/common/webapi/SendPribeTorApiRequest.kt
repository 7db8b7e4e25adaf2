/*
 * Sends one request to the backend API and turns its JSON reply into either a result or an
 * exception. The request is built by generateAlaskaRequest, with the app-id and app-key headers
 * merged with the caller's headers. It can be logged at Debug before sending, then goes out with
 * one timeout used for both connecting and reading. The reply is mirrored to Firebase in the
 * background on both failure and success when toLogInFirebase is set or the tier is Debug. It
 * counts as success only when "success" is true and data.ERROR is absent, blank or false;
 * otherwise a structured error becomes PribeTorApiException and anything else becomes
 * HttpException.
 */
package com.cyrolor.io.common.webapi

import com.cyrolor.R
import com.cyrolor.features.PribeTorApi
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.webapi.impl.generateAlaskaRequest
import com.cyrolor.io.log.firebase.logToFirebaseInBackground
import ic.android.storage.res.getResString
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.plus
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration

@Blocking
@Throws(IoException::class, HttpException::class, PribeTorApiException::class)
fun sendPribeTorApiRequest(
	usePostLayout: Boolean = false,
	httpMethod: String,
	requestType: String,
	pribeTorApi: PribeTorApi = com.cyrolor.features.pribeTorApi,
	params: FiniteMap<String, out String?> = FiniteMap(),
	headers: FiniteMap<String, String> = FiniteMap(),
	bodyJson: JsonObject? = null,
	toLogInFirebase: Boolean = false,
	toLogRequestOnly: Boolean = false,
	successLogLevel: LogLevel = LogLevel.Debug,
	timeout: Duration = Duration(16L * 1000),
): JsonObject {
	fun formatRequest(
		formattedHttpMethod: String,
		formattedBaseUrl: String,
		formattedRequestType: String,
		formattedController: String,
		formattedBodyJson: JsonObject?,
		formattedUrlParams: FiniteMap<String, String>,
		formattedHeaders: FiniteMap<String, String>,
	): String {
		return "AlaskaRequest " + JsonObject(
			"httpMethod" to formattedHttpMethod,
			"baseUrl" to formattedBaseUrl,
			"requestType" to formattedRequestType,
			"controller" to formattedController,
			"urlParams" to JsonObject().apply {
				formattedUrlParams.forEach { key, value -> set(key, value) }
			},
			"headers" to JsonObject().apply {
				formattedHeaders.forEach { key, value -> set(key, value) }
			},
			"bodyJson" to formattedBodyJson,
		)
	}
	// A null value removes its key from an ic map, so every entry left holds a string.
	@Suppress("UNCHECKED_CAST")
	val params = params as FiniteMap<String, String>
	val request = generateAlaskaRequest(
		usePostLayout = usePostLayout,
		baseUrl = (backendUrl ?: "https://waterapi.app/") + "apiAkvaServis/",
		httpMethod = httpMethod,
		requestType = requestType,
		controllerParameterValue = pribeTorApi.controllerParameterValue,
		params = params,
		rawHeaders = FiniteMap(
			"app-id" to APP_ID,
			"app-key" to APP_KEY,
		) + headers,
		bodyJson = bodyJson,
	)
	// The Debug check comes first, so request.toString() is built only when it will be written.
	// The write then runs while holding the mutex of globalLogger, which the cast takes to be a
	// Mutable.
	if (toLogRequestOnly) {
		val logger = globalLogger
		val level = LogLevel.Debug
		if (logger.isLogLevelEnabled(level)) {
			val message = request.toString()
			val loggerMutex = (logger as Mutable).mutex
			loggerMutex.seize()
			try {
				logger.implementLog(level, "SendHttpRequest", message)
			} finally {
				loggerMutex.release()
			}
		}
	}
	
	val response = try {
		// The Duration is turned into whole milliseconds for both limits, so the default gives
		// 16000 ms to connect and another 16000 ms to read.
		sendHttpRequest(
			request = request,
			connectTimeoutMs = timeout.inMs.toInt(),
			readTimeoutMs = timeout.inMs.toInt(),
			toIgnoreTrustCertificate = false,
			successLogLevel = successLogLevel,
		)
	} catch (exception: HttpException) {
		// The error body is logged and the same HttpException is rethrown, so callers can still
		// read its response.
		if (toLogInFirebase || tier == Tier.Debug) {
			logToFirebaseInBackground(
				requestType = requestType,
				params = params,
				fullUrl = request.urlString,
				isError = true,
				responseBodyAsString = exception.response.bodyAsString,
				isVelvetec = false,
			)
		}
		throw exception
	} catch (exception: ic.base.throwables.IoException) {
		// The library's IoException is turned into the app's own IoException type, which is the
		// one @Throws declares.
		throw IoException()
	} catch (exception: Exception) {
		throw exception
	}
	if (toLogInFirebase || tier == Tier.Debug) {
		logToFirebaseInBackground(
			requestType = requestType,
			params = params,
			fullUrl = request.urlString,
			isError = false,
			responseBodyAsString = response.bodyAsString,
			isVelvetec = false,
		)
	}
	
	// A body that is not a JSON object becomes an unchecked RuntimeException that carries the raw
	// body text.
	val responseJson = try {
		JsonObject.parseOrThrow(response.bodyAsString)
	} catch (_: UnableToParseException) {
		throw RuntimeException("Unable to parse response: ${response.bodyAsString}")
	}
	// A missing or non-boolean "success" counts as false, so such a reply is never returned.
	val success = responseJson.getAsBooleanOrNull("success") ?: false
	// A blank string or false in "ERROR" means there is no error
	val error = responseJson.getAsJsonObjectOrNull("data")?.get("ERROR").let { rawError ->
		when {
			rawError is String && rawError.isBlank() -> null
			rawError is Boolean && !rawError -> null
			else -> rawError
		}
	}
	
	// For example, {"success":true,"data":{"ERROR":""}} returns the whole JSON.
	// {"success":true,"data":{"ERROR":"x"}} fails, and since the error is a string it ends in
	// HttpException.
	return if (success && error == null) {
		responseJson
	} else {
		if (error is JsonObject) {
			// Upper-case and mixed-case keys are both accepted, and the code stays null if neither
			// is an integer.
			val code = error.getAsInt32OrNull("CODE") ?: error.getAsInt32OrNull("Code")
			val messageJson = error.getAsJsonObjectOrNull("MESSAGE") ?: error.getAsJsonObjectOrNull("Message")

			if (messageJson != null) {
				// The first string present is taken, in the order UK, uk, UA, ua, RU, ru. If there
				// is none, the serverError resource text is used.
				val message = messageJson.getAsStringOrNull("UK")
					?: messageJson.getAsStringOrNull("uk")
					?: messageJson.getAsStringOrNull("UA")
					?: messageJson.getAsStringOrNull("ua")
					?: messageJson.getAsStringOrNull("RU")
					?: messageJson.getAsStringOrNull("ru")
				throw PribeTorApiException(
					code = code,
					message = message ?: getResString(R.string.serverError),
				)
			}
		}

		// This is reached when success is false with no error object, when the error is not an
		// object, or when the object has no MESSAGE or Message.
		throw HttpException(
			request = request,
			response = response,
		)
	}
}
