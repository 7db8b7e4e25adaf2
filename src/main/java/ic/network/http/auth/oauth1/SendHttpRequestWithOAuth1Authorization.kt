/*
 * Sends an HTTP request with an OAuth 1.0 Authorization header. The Url overload does the work.
 * The String overload parses the URL, and the baseUrl overload builds it from a base and a
 * parameter map; both then pass every other argument on unchanged. The signature covers the
 * method, the base URL, the query parameters and the body map, so the body that is signed is the
 * body that is sent.
 */
package ic.network.http.auth.oauth1

import ic.network.http.sendHttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.empty.EmptyByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.struct.map.finite.FiniteMap
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray
import ic.util.url.Url

/**
 * The method defaults to GET and both timeouts to 16_000 ms.
 */
fun sendHttpRequestWithOAuth1Authorization(
		method: String = "GET",
		url: Url,
		consumerKey: OAuth1ConsumerKey,
		oAuthToken: OAuth1Token?,
		callback: String? = null,
		headers: FiniteMap<String, String> = FiniteMap(),
		body: FiniteMap<String, String> = FiniteMap(),
		connectTimeoutMs: Int = 16_000,
		readTimeoutMs: Int = 16_000,
		toIgnoreTrustCertificate: Boolean = false
) : HttpResponse {

	// The URL without its query is signed as the base URL, while the query parameters go in
	// separately through url.params.
	val authorization = OAuth1Authorization.generateDefault(
			consumerKey = consumerKey,
			oAuthToken = oAuthToken,
			callback = callback,
			method = method,
			baseUrl = url.getBaseUrlString(),
			urlParams = url.params,
			urlParamsFromBody = body
	)

	return sendHttpRequest(
			method = method,
			url = url,
			authorization = authorization,
			headers = headers,
			body = if (body.count == 0L) {
				// A body map with zero entries sends no bytes instead of an empty encoded form.
				EmptyByteSequence
			} else {
				// Otherwise the signed map is form-encoded and turned into bytes with the default
				// HTTP charset.
				ByteSequenceFromByteArray(
						array = Charset.defaultHttp.stringToByteArray(
								Url.formatParams(body)
						)
				)
			},
			connectTimeoutMs = connectTimeoutMs,
			readTimeoutMs = readTimeoutMs,
			toIgnoreTrustCertificate = toIgnoreTrustCertificate
	)
}

fun sendHttpRequestWithOAuth1Authorization(
		method: String = "GET",
		url: String,
		consumerKey: OAuth1ConsumerKey,
		oAuthToken: OAuth1Token?,
		callback: String? = null,
		headers: FiniteMap<String, String> = FiniteMap(),
		body: FiniteMap<String, String> = FiniteMap(),
		connectTimeoutMs: Int = 16_000,
		readTimeoutMs: Int = 16_000,
		toIgnoreTrustCertificate: Boolean = false
) : HttpResponse {

	// The URL is parsed before signing, so any query in the string is included in the signature.
	return sendHttpRequestWithOAuth1Authorization(
			method = method,
			url = Url.parse(url),
			consumerKey = consumerKey,
			oAuthToken = oAuthToken,
			callback = callback,
			headers = headers,
			body = body,
			connectTimeoutMs = connectTimeoutMs,
			readTimeoutMs = readTimeoutMs,
			toIgnoreTrustCertificate = toIgnoreTrustCertificate
	)
}

fun sendHttpRequestWithOAuth1Authorization(
		method: String = "GET",
		baseUrl: String,
		urlParams: FiniteMap<String, String>,
		consumerKey: OAuth1ConsumerKey,
		oAuthToken: OAuth1Token?,
		callback: String? = null,
		headers: FiniteMap<String, String> = FiniteMap(),
		body: FiniteMap<String, String> = FiniteMap(),
		connectTimeoutMs: Int = 16_000,
		readTimeoutMs: Int = 16_000,
		toIgnoreTrustCertificate: Boolean = false
) : HttpResponse {

	// The params become the Url's query and are signed as query parameters.
	return sendHttpRequestWithOAuth1Authorization(
			method = method,
			url = Url.fromBaseUrlAndParams(baseUrl, urlParams),
			consumerKey = consumerKey,
			oAuthToken = oAuthToken,
			callback = callback,
			headers = headers,
			body = body,
			connectTimeoutMs = connectTimeoutMs,
			readTimeoutMs = readTimeoutMs,
			toIgnoreTrustCertificate = toIgnoreTrustCertificate
	)
}
