/*
 * Sends an HttpRequest through the platform's HTTP client after checking that both timeouts are
 * positive. Each outcome is logged at a level the caller chooses. A 308 status with a Location
 * header resends the same request to that URL with the same settings. Other HTTP errors and
 * connection failures are logged and rethrown. All logging goes through logSendHttpRequest, which
 * holds the global logger's mutex while writing.
 */
package ic.network.http

import ic.base.annotations.Blocking
import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.base.throwables.IoException
import ic.ifaces.mutable.Mutable
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Logs under the "SendHttpRequest" tag, building the message only if the level is enabled
private inline fun logSendHttpRequest (level: LogLevel, message: () -> String) {
	// The message lambda runs only after the level check, so disabled levels cost no string
	// building. The cast below requires the global logger to be Mutable.
	val logger = globalLogger
	if (!logger.isLogLevelEnabled(level)) return
	val text = message()
	val mutex = (logger as Mutable).mutex
	mutex.seize()
	try {
		logger.implementLog(level, "SendHttpRequest", text)
	} finally {
		mutex.release()
	}
}

@Blocking
fun sendHttpRequest(
	request: HttpRequest,
	connectTimeoutMs: Int = 16 * 1024,
	readTimeoutMs: Int = 16 * 1024,
	toIgnoreTrustCertificate: Boolean = false,
	successLogLevel: LogLevel = LogLevel.Debug,
	connectionFailureLogLevel: LogLevel = LogLevel.Info,
	httpErrorLogLevel: LogLevel = LogLevel.Warning
) : HttpResponse {

	// These checks sit outside the try, so a bad timeout throws without being logged as a
	// connection failure.
	if (connectTimeoutMs <= 0) throw IoException("connectTimeoutMs <= 0")
	if (readTimeoutMs <= 0) throw IoException("readTimeoutMs    <= 0")

	val response = try {
		(AndroidBasePlatform as BasePlatform).networkEngine.httpClient.sendHttpRequest(
			request,
			connectTimeoutMs,
			readTimeoutMs,
			toIgnoreTrustCertificate
		)
	} catch (exception: IoException) {
		logSendHttpRequest(connectionFailureLogLevel) {
			"ConnectionFailure\n" + "request: " + request + "\n"
		}
		throw exception
	} catch (exception: HttpException) {
		// Only 308 is followed, and each hop is a new recursive call with unchanged options.
		// Without a Location header the error falls through to logging and rethrow.
		if (exception.response.statusCode == 308) {
			val url = exception.response.headers["Location"]
			if (url != null) return sendHttpRequest(
				request = request.copy(urlString = url),
				connectTimeoutMs = connectTimeoutMs,
				readTimeoutMs = readTimeoutMs,
				toIgnoreTrustCertificate = toIgnoreTrustCertificate,
				successLogLevel = successLogLevel,
				connectionFailureLogLevel = connectionFailureLogLevel,
				httpErrorLogLevel = httpErrorLogLevel
			)
		}
		// Both entries are written while holding the logger's mutex so they stay together
		val mutex = (globalLogger as Mutable).mutex
		// The logSendHttpRequest calls below seize this same mutex again, so this relies on the
		// mutex letting one thread re-enter it.
		mutex.seize()
		try {
			logSendHttpRequest(httpErrorLogLevel) {
				"HttpException\n" + "request: " + request + "\n"
			}
			logSendHttpRequest(httpErrorLogLevel) {
				"HttpException\n" + "response: " + exception.response
			}
		} finally {
			mutex.release()
		}
		throw exception
	}

	logSendHttpRequest(successLogLevel) {
		"Success\n" + "request: " + request + "\n" + "response: " + response
	}

	return response

}
