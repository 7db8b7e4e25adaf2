/*
 * Three convenience overloads assemble an HttpRequest from loose parts and pass it to the core
 * sendHttpRequest. Headers start from the caller's map. Content-Type, Authorization and Accept
 * entries are added on top only when their argument is non-null, using the MimeType name or the
 * authorization header string. Default timeouts are 16 * 1024 = 16384 ms. The overloads differ in
 * how the URL is given and in which log levels they expose.
 */
package ic.network.http

import ic.network.http.auth.HttpAuthorization
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.empty.EmptyFiniteMap
import ic.struct.map.finite.ext.plus
import ic.util.log.LogLevel
import ic.util.mimetype.MimeType
import ic.util.url.Url
import ic.struct.map.finite.ext.Empty

/**
 * Takes a parsed Url and turns it back into a string. This overload exposes no log levels, so the
 * core defaults apply: Debug on success, Info on connection failure and Warning on HTTP errors.
 */
fun sendHttpRequest(
	method: String = "GET",
	url: Url,
	headers: FiniteMap<String, String> = FiniteMap.Empty(),
	contentType: MimeType? = null,
	body: ByteSequence = EmptyByteSequence,
	connectTimeoutMs: Int = 16 * 1024,
	readTimeoutMs: Int = 16 * 1024,
	toIgnoreTrustCertificate: Boolean = false
) : HttpResponse {
	return sendHttpRequest(
		request = HttpRequest(
			method = method,
			urlString = url.toString(),
			headers =
				if (contentType != null) headers + ("Content-Type" to contentType.name)
				else headers,
			body = body
		),
		connectTimeoutMs = connectTimeoutMs,
		readTimeoutMs = readTimeoutMs,
		toIgnoreTrustCertificate = toIgnoreTrustCertificate
	)
}


/**
 * Builds the URL from baseUrl plus the query parameters in urlParams via Url.fromBaseUrlAndParams.
 */
fun sendHttpRequest(
	method: String = "GET",
	baseUrl: String,
	urlParams: FiniteMap<String, String>,
	headers: FiniteMap<String, String> = FiniteMap.Empty(),
	authorization: HttpAuthorization? = null,
	contentType: MimeType? = null,
	accept: MimeType? = null,
	body: ByteSequence = EmptyByteSequence,
	connectTimeoutMs: Int = 16 * 1024,
	readTimeoutMs: Int = 16 * 1024,
	toIgnoreTrustCertificate: Boolean = false,
	successLogLevel: LogLevel = LogLevel.Debug,
	connectionFailureLogLevel: LogLevel = LogLevel.Info,
	httpErrorLogLevel: LogLevel = LogLevel.Warning
) : HttpResponse {
	return sendHttpRequest(
		request = HttpRequest(
			method = method,
			urlString = Url.fromBaseUrlAndParams(baseUrl, urlParams).toString(),
			headers =
				(if (contentType != null) headers + ("Content-Type" to contentType.name)
				else headers).let {
					// Headers are layered in a fixed order: Content-Type, then Authorization, then
					// Accept. Each step passes the map through unchanged when its argument is
					// null. For example, passing only accept yields the caller's headers plus one
					// Accept entry.
					if (authorization != null) it + ("Authorization" to authorization.asHeaderString)
					else it
				}.let {
					if (accept != null) it + ("Accept" to accept.name)
					else it
				},
			body = body
		),
		connectTimeoutMs = connectTimeoutMs,
		readTimeoutMs = readTimeoutMs,
		toIgnoreTrustCertificate = toIgnoreTrustCertificate,
		successLogLevel = successLogLevel,
		connectionFailureLogLevel = connectionFailureLogLevel,
		httpErrorLogLevel = httpErrorLogLevel
	)
}


/**
 * The URL is the first parameter here, so it can be passed positionally. Unlike the other
 * overloads, connection failures default to Debug rather than Info.
 */
fun sendHttpRequest(
	urlString: String,
	method: String = "GET",
	contentType: MimeType? = null,
	accept: MimeType? = null,
	headers: FiniteMap<String, String> = FiniteMap.Empty(),
	body: ByteSequence = EmptyByteSequence,
	connectTimeoutMs: Int = 16 * 1024,
	readTimeoutMs: Int = 16 * 1024,
	toIgnoreTrustCertificate: Boolean = false,
	successLogLevel: LogLevel = LogLevel.Debug,
	connectionFailureLogLevel: LogLevel = LogLevel.Debug,
	httpErrorLogLevel: LogLevel = LogLevel.Warning
) : HttpResponse {
	return sendHttpRequest(
		request = HttpRequest(
			method = method,
			urlString = urlString,
			headers =
				(if (contentType != null) headers + ("Content-Type" to contentType.name)
				else headers).let {
					// Content-Type is added first and Accept second, with no Authorization step in
					// this overload.
					if (accept != null) it + ("Accept" to accept.name) else it
				},
			body = body
		),
		connectTimeoutMs = connectTimeoutMs,
		readTimeoutMs = readTimeoutMs,
		toIgnoreTrustCertificate = toIgnoreTrustCertificate,
		successLogLevel = successLogLevel,
		connectionFailureLogLevel = connectionFailureLogLevel,
		httpErrorLogLevel = httpErrorLogLevel
	)
}
