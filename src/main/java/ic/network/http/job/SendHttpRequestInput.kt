/*
 * Bundles a request with timeouts defaulting to 4096 * 4 = 16384 ms each, a certificate-validation
 * flag and log levels all defaulting to Debug.
 */
package ic.network.http.job

import ic.network.http.request.HttpRequest
import ic.util.log.LogLevel

class SendHttpRequestInput(

    val request: HttpRequest,

    val connectTimeoutMs: Int = 4096 * 4,

    val readTimeoutMs: Int = 4096 * 4,

    val toValidateSslCertificate: Boolean = true,

    val connectionFailureLogLevel: LogLevel = LogLevel.Debug,

    val httpErrorLogLevel: LogLevel = LogLevel.Debug,

    val successLogLevel: LogLevel = LogLevel.Debug
)
