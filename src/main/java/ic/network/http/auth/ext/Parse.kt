/*
 * Parses an `Authorization` header value into an `HttpAuthorization`. It reads the scheme word and
 * picks the Basic or Bearer parser for the rest of the text.
 */
package ic.network.http.auth.ext

import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.network.http.auth.HttpAuthorization
import ic.network.http.auth.basic.BasicHttpAuthorization
import ic.network.http.auth.bearer.BearerHttpAuthorization
import ic.text.fromstr.TextFromString

fun HttpAuthorization.Companion.parseOrThrowUnableToParse(header: String): HttpAuthorization {
    val iterator = TextFromString(header).newIterator()
    try {
        // The scheme is the text up to the first space. Any scheme other than exactly "Basic" or
        // "Bearer" is rejected, and case is not ignored.
        val scheme = iterator.safeReadTill(' ').toString()
        return when (scheme) {
            "Basic" -> BasicHttpAuthorization.parseOrThrowUnableToParse(iterator = iterator)
            "Bearer" -> BearerHttpAuthorization.parseOrThrowUnableToParse(iterator = iterator)
            else -> throw UnableToParseException()
        }
    } catch (e: NotExistsException) {
        // A `NotExistsException` from reading the header is reported to callers as a parse
        // failure.
        throw UnableToParseException()
    }
}
