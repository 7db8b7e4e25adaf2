/*
 * Builds an HTTP request with an optional JSON body and hands it to the `sendHttpRequest` overload
 * that takes an `HttpRequest`. Two overloads differ only in how the URL is made: from a base URL
 * plus query parameters, or parsed from one string. Each turns the JSON into bytes, adds the
 * `Content-Type`, `Authorization` and `Accept` headers that apply, then forwards the request
 * together with the timeouts, the trust flag and the log levels.
 */
package ic.network.http

import ic.base.strings.ext.toByteSequence
import ic.network.http.auth.HttpAuthorization
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.Empty
import ic.struct.map.finite.ext.plus
import ic.util.code.json.JsonObject
import ic.util.log.LogLevel
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url

/**
 * The URL comes from `baseUrl` and `urlParams` through `Url.fromBaseUrlAndParams`. The default
 * timeouts here are 16 * 1024 = 16384 ms, while the other overload uses 16 * 1000 = 16000 ms.
 */
fun sendHttpRequest(
    method: String = "GET",
    baseUrl: String,
    urlParams: FiniteMap<String, String>,
    authorization: HttpAuthorization? = null,
    accept: MimeType? = null,
    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    bodyJson: JsonObject?,
    connectTimeoutMs: Int = 16 * 1024,
    readTimeoutMs: Int = 16 * 1024,
    toIgnoreTrustCertificate: Boolean = false,
    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning,
): HttpResponse {
    // A JSON `Content-Type` is declared only when there is a body to send.
    val contentType = if (bodyJson == null) null else MimeType.Json
    val url = Url.fromBaseUrlAndParams(baseUrl, urlParams)
    // A null `bodyJson` gives an empty body, so a GET carries no bytes. Otherwise the JSON's
    // string form is encoded with `Charset.defaultHttp`.
    val body: ByteSequence = bodyJson?.toString()?.toByteSequence(Charset.defaultHttp) ?: EmptyByteSequence
    // `allHeaders` starts from the caller's headers. Each header below is added with `+` and
    // reassigned, so the caller's map is passed in and never written through.
    var allHeaders = headers
    if (contentType != null) {
        allHeaders = allHeaders + ("Content-Type" to contentType.name)
    }
    if (authorization != null) {
        allHeaders = allHeaders + ("Authorization" to authorization.asHeaderString)
    }
    if (accept != null) {
        allHeaders = allHeaders + ("Accept" to accept.name)
    }
    // The built URL is turned back into a string because `HttpRequest` takes the URL as text.
    return sendHttpRequest(
        HttpRequest(method, url.toString(), allHeaders, body),
        connectTimeoutMs,
        readTimeoutMs,
        toIgnoreTrustCertificate,
        successLogLevel,
        connectionFailureLogLevel,
        httpErrorLogLevel
    )
}

fun sendHttpRequest(
    method: String = "GET",
    urlString: String,
    authorization: HttpAuthorization? = null,
    accept: MimeType? = null,
    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    bodyJson: JsonObject?,
    connectTimeoutMs: Int = 16 * 1000,
    readTimeoutMs: Int = 16 * 1000,
    toIgnoreTrustCertificate: Boolean = false,
    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning,
): HttpResponse {
    val contentType = if (bodyJson == null) null else MimeType.Json
    // The URL is parsed from `urlString` instead of being assembled, and the steps after this
    // match the overload above.
    val url = Url.parse(urlString)
    val body: ByteSequence = bodyJson?.toString()?.toByteSequence(Charset.defaultHttp) ?: EmptyByteSequence
    var allHeaders = headers
    if (contentType != null) {
        allHeaders = allHeaders + ("Content-Type" to contentType.name)
    }
    if (authorization != null) {
        allHeaders = allHeaders + ("Authorization" to authorization.asHeaderString)
    }
    if (accept != null) {
        allHeaders = allHeaders + ("Accept" to accept.name)
    }
    return sendHttpRequest(
        HttpRequest(method, url.toString(), allHeaders, body),
        connectTimeoutMs,
        readTimeoutMs,
        toIgnoreTrustCertificate,
        successLogLevel,
        connectionFailureLogLevel,
        httpErrorLogLevel
    )
}
