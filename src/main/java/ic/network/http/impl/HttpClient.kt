/*
 * Sends one HTTP request and returns its response, with separate connect and read timeouts and a
 * flag for skipping the certificate trust check.
 */
package ic.network.http.impl

import ic.base.throwables.IoException
import ic.network.http.HttpException
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse

interface HttpClient {

	@Throws(IoException::class, HttpException::class)
	fun sendHttpRequest (
		request: HttpRequest,
		connectTimeoutMs: Int,
		readTimeoutMs: Int,
		toIgnoreTrustCertificate: Boolean
	): HttpResponse

}
