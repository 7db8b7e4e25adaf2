/*
 * Sends an HTTP request that accepts JSON and parses the response body as a JSON object. One
 * variant takes a full URL string. The other takes a base URL with query parameters and log levels
 * for success, connection failure and HTTP errors. Both delegate to sendHttpRequest and let its
 * IoException or HttpException propagate. A body that cannot be parsed surfaces as
 * UnableToParseException.
 */
package ic.network.http.funs

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.network.http.auth.HttpAuthorization
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.empty.EmptyFiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.mimetype.MimeType

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getJsonObjectFromHttpApi(
    method: String = "GET",
    urlString: String,
    authorization: HttpAuthorization? = null,
    headers: FiniteMap<String, String> = EmptyFiniteMap as FiniteMap<String, String>,
    bodyJson: JsonObject? = null
): JsonObject {

    // The whole response body is read as a string before parsing.
    return JsonObject.parseOrThrow(sendHttpRequest(
        method = method,
        urlString = urlString,
        authorization = authorization,
        accept = MimeType.json,
        headers = headers,
        bodyJson = bodyJson
    ).bodyAsString)
}


@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getJsonObjectFromHttpApi(
    method: String = "GET",
    baseUrl: String,
    urlParams: FiniteMap<String, String>,
    authorization: HttpAuthorization? = null,
    headers: FiniteMap<String, String> = EmptyFiniteMap as FiniteMap<String, String>,
    bodyJson: JsonObject? = null,
    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning
): JsonObject {

    // The log levels pass through unchanged; their defaults are Debug for success, Info for
    // connection failure and Warning for HTTP errors.
    return JsonObject.parseOrThrow(sendHttpRequest(
        method = method,
        baseUrl = baseUrl,
        urlParams = urlParams,
        authorization = authorization,
        accept = MimeType.json,
        headers = headers,
        bodyJson = bodyJson,
        successLogLevel = successLogLevel,
        connectionFailureLogLevel = connectionFailureLogLevel,
        httpErrorLogLevel = httpErrorLogLevel
    ).bodyAsString)
}
