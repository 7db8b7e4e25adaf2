/*
 * Factory functions build an HttpRequest from a URL string, a Url or a base URL plus parameters.
 * The last two turn their input into a string and delegate to the first. That first function folds
 * the optional Content-Type, Authorization and Accept values into the header map before calling
 * the internal constructor.
 */
package ic.network.http.request

import ic.network.http.auth.HttpAuthorization
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.empty.EmptyFiniteMap
import ic.struct.map.finite.ext.plus
import ic.util.mimetype.MimeType
import ic.util.url.Url
import ic.struct.map.finite.ext.Empty

fun HttpRequest(
    method: String = "GET",
    urlString: String,
    contentType: MimeType? = null,
    authorization: HttpAuthorization? = null,
    accept: MimeType? = null,
    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    body: ByteSequence = EmptyByteSequence
): HttpRequest {

    // Rebinding the local lets each optional header extend the map in turn: Content-Type, then
    // Authorization, then Accept.
    var headers = headers

    // A null contentType adds nothing; otherwise the MIME type's name becomes the header value.
    contentType?.let {

        headers =
            headers
                .plus("Content-Type" to it.name)
    }

    authorization?.let {

        // The authorization object renders its own header value through asHeaderString.
        headers =
            headers
                .plus("Authorization" to it.asHeaderString)
    }

    accept?.let {

        headers =
            headers
                .plus("Accept" to it.name)
    }

    // Only the four constructor parameters are passed, so this resolves to the primary
    // constructor, not back to this function.
    return HttpRequest(
        method = method,
        urlString = urlString,
        headers = headers,
        body = body
    )
}

/**
 * Converts the Url with toString and delegates; named arguments make the differing parameter order
 * harmless.
 */
fun HttpRequest(
    method: String = "GET",
    url: Url,
    authorization: HttpAuthorization? = null,
    accept: MimeType? = null,
    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    contentType: MimeType? = null,
    body: ByteSequence = EmptyByteSequence
) = HttpRequest(
    urlString = url.toString(),
    method = method,
    contentType = contentType,
    authorization = authorization,
    accept = accept,
    headers = headers,
    body = body
)

/**
 * Joins baseUrl and urlParams through Url.fromBaseUrlAndParams, then delegates like the Url
 * overload.
 */
fun HttpRequest(
    method: String = "GET",
    baseUrl: String,
    urlParams: FiniteMap<String, String>,
    authorization: HttpAuthorization? = null,
    accept: MimeType? = null,
    contentType: MimeType? = null,
    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    body: ByteSequence = EmptyByteSequence
) = HttpRequest(
    urlString = Url.fromBaseUrlAndParams(baseUrl, urlParams).toString(),
    method = method,
    contentType = contentType,
    authorization = authorization,
    accept = accept,
    headers = headers,
    body = body
)
