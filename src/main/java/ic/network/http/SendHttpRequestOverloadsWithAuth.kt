/*
 * Two overloads send a request that always carries an HttpAuthorization. They use an HttpRequest
 * constructor that takes the Url and the authorization directly, then pass the result to the core
 * sendHttpRequest. Log levels are not exposed, so the core defaults apply. Timeouts default to 16
 * * 1000 = 16000 ms, not the 16384 ms used by the other overloads.
 */
package ic.network.http

import ic.network.http.auth.HttpAuthorization
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.empty.EmptyFiniteMap
import ic.util.url.Url
import ic.struct.map.finite.ext.Empty

fun sendHttpRequest(
	method: String = "GET",
	url: Url,
	authorization: HttpAuthorization,
	headers: FiniteMap<String, String> = FiniteMap.Empty(),
	body: ByteSequence = EmptyByteSequence,
	connectTimeoutMs: Int = 16 * 1000,
	readTimeoutMs: Int = 16 * 1000,
	toIgnoreTrustCertificate: Boolean = false
) : HttpResponse {
	return sendHttpRequest(
		request = HttpRequest(
			method = method,
			url = url,
			authorization = authorization,
			headers = headers,
			body = body
		),
		connectTimeoutMs = connectTimeoutMs,
		readTimeoutMs = readTimeoutMs,
		toIgnoreTrustCertificate = toIgnoreTrustCertificate
	)
}


fun sendHttpRequest(
	method: String = "GET",
	url: String,
	authorization: HttpAuthorization,
	headers: FiniteMap<String, String> = FiniteMap.Empty(),
	body: ByteSequence = EmptyByteSequence,
	connectTimeoutMs: Int = 16 * 1000,
	readTimeoutMs: Int = 16 * 1000,
	toIgnoreTrustCertificate: Boolean = false
) : HttpResponse {
	return sendHttpRequest(
		request = HttpRequest(
			method = method,
			url = Url.parse(url),
			authorization = authorization,
			headers = headers,
			body = body
		),
		connectTimeoutMs = connectTimeoutMs,
		readTimeoutMs = readTimeoutMs,
		toIgnoreTrustCertificate = toIgnoreTrustCertificate
	)
}
