/*
 * Holds sending options without a request; timeouts default to 16384 ms, HTTP errors log at
 * Warning and other outcomes at Debug.
 */
package ic.network.http.job

import ic.util.log.LogLevel

class SendHttpRequestParams(

    val connectTimeoutMs: Int = 4096 * 4,

    val readTimeoutMs: Int = 4096 * 4,

    val toValidateSslCertificate: Boolean = true,

    val successLogLevel: LogLevel = LogLevel.Debug,

    val connectionFailureLogLevel: LogLevel = LogLevel.Debug,

    val httpErrorLogLevel: LogLevel = LogLevel.Warning
) {

    companion object {

        /**
         * Shared instance carrying every default.
         */
        val DEFAULT = SendHttpRequestParams()
    }
}
