/*
 * Represents a URL as a scheme, a domain, a path stored without its leading slash, and a string
 * parameter map, and converts it to and from text. Formatting joins the base part with parameters
 * sorted by key and URL-encoded. Parsing splits at the first '?', then at '://' and the next '/',
 * and URL-decodes only parameter values. Each parser has a checked variant plus wrappers that
 * throw runtime exceptions or return null.
 */
package ic.util.url

import ic.base.throwables.UnableToParseException
import ic.ifaces.hascount.HasCount
import ic.struct.collection.ext.copy.copySortToList
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.text.TextBuffer
import ic.util.text.charset.url.decodeUrlOrThrowUnableToParse
import ic.util.text.charset.url.encodeUrl

data class Url(
		val scheme: String,
		val domain: String,
		val path: String = "",
		val params: FiniteMap<String, String> = FiniteMap()
) {

	fun getBaseUrlString(): String {
		val buffer = TextBuffer()
		buffer.write(scheme)
		buffer.write("://")
		buffer.write(domain)
		if (path.isNotEmpty()) {
			buffer.putChar('/')
			buffer.write(path)
		}
		return buffer.toString()
	}


	fun formatParams() = formatParams(params)


	override fun toString(): String {

		val buffer = TextBuffer()

		val baseUrlString = getBaseUrlString()

		buffer.write(baseUrlString)

		// With no parameters the query part is left out entirely.
		if ((params as HasCount).count != 0L) {
			// If the base already contains a '?', parameters are appended with '&' instead of
			// opening a second query.
			buffer.putChar(if (baseUrlString.contains('?')) '&' else '?')
			buffer.write(formatParams())
		}

		return buffer.toString()

	}


	companion object {

		fun formatParams(params: FiniteMap<String, *>): String {
			val buffer = TextBuffer()
			// Sorting the keys makes the same map always format to the same string.
			val sortedKeys = params.keys.copySortToList()
			var hasInvokedAtLeastOnce = false
			for (index in 0L until sortedKeys.length) {
				val key = sortedKeys.get(index)
				// Puts '&' before every pair except the first.
				if (hasInvokedAtLeastOnce) {
					buffer.putChar('&')
				} else hasInvokedAtLeastOnce = true
				buffer.write(key.encodeUrl())
				buffer.putChar('=')
				// Values go through toString before encoding, so maps of any value type can be
				// formatted.
				buffer.write(params[key]!!.toString().encodeUrl())
			}
			return buffer.toString()
		}


		inline fun formatParams(
				vararg keyValuePairs: Pair<String, String>
		) = formatParams(FiniteMap(*keyValuePairs))


		@Throws(UnableToParseException::class)
		fun parseParamsOrThrowUnableToParse(
				paramsString: String
		): FiniteMap<String, String> {

			// Without this check, splitting the empty string would yield one empty key mapped to
			// an empty value.
			if (paramsString.isEmpty()) return FiniteMap()

			val map = DefaultEditableMap<String, String>()

			paramsString.split('&').forEach { paramKeyValuePairString ->

				val paramKeyValuePair = paramKeyValuePairString.split('=')

				// A part without '=' maps its key to an empty value, and more than one '=' fails.
				// Keys are kept as written, so "a=x%20y&b" gives a to "x y" and b to "".
				if (paramKeyValuePair.size == 1) map.set(
						paramKeyValuePair[0], ""
				)
				else if (paramKeyValuePair.size == 2) map.set(
						paramKeyValuePair[0],
						paramKeyValuePair[1].decodeUrlOrThrowUnableToParse()
				)
				else throw UnableToParseException()

			}

			return map

		}


		inline fun parseParams(paramsString: String) = try {
			parseParamsOrThrowUnableToParse(paramsString)
		} catch (unableToParse: UnableToParseException) {
			throw UnableToParseException.Runtime(
					cause = unableToParse
			)
		}


		@Throws(UnableToParseException::class)
		fun fromBaseUrlAndParamsOrThrowUnableToParse(
				baseUrl: String, params: FiniteMap<String, String>
		): Url {

			val schemeSeparatorIndex = baseUrl.indexOf("://")

			// Without '://' there is no scheme to split off, so the string is rejected.
			if (schemeSeparatorIndex < 0) throw UnableToParseException()

			val scheme = baseUrl.substring(
					0, schemeSeparatorIndex
			)

			// The search starts after '://' so that the separator's own slashes are not taken as
			// the path start.
			val pathSeparatorIndex = baseUrl.indexOf(
					'/', startIndex = schemeSeparatorIndex + 3
			)

			// With no further slash, everything after '://' is the domain.
			if (pathSeparatorIndex < 0) return Url(
					scheme = scheme,
					domain = baseUrl.substring(schemeSeparatorIndex + 3),
					path = "",
					params = params
			)

			return Url(
					scheme = scheme,
					domain = baseUrl.substring(
							schemeSeparatorIndex + 3, pathSeparatorIndex
					),
					path = baseUrl.substring(pathSeparatorIndex + 1),
					params = params
			)

		}


		inline fun fromBaseUrlAndParams(
				baseUrl: String,
				params: FiniteMap<String, String>
		) = try {
			fromBaseUrlAndParamsOrThrowUnableToParse(baseUrl, params)
		} catch (unableToParse: UnableToParseException) {
			// The parse failure is replaced by a plain RuntimeException naming the rejected base
			// URL.
			throw RuntimeException("baseUrl: $baseUrl")
		}


		@Throws(UnableToParseException::class)
		fun parseOrThrowUnableToParse(
				urlString: String
		): Url {

			// Only the first '?' separates, so any later '?' stays inside the parameter string.
			val separatorIndex = urlString.indexOf('?')

			if (separatorIndex < 0) {
				return fromBaseUrlAndParamsOrThrowUnableToParse(
						urlString, params = FiniteMap()
				)
			}

			return fromBaseUrlAndParamsOrThrowUnableToParse(
					baseUrl = urlString.substring(0, separatorIndex),
					params = parseParamsOrThrowUnableToParse(
							urlString.substring(separatorIndex + 1)
					)
			)

		}


		inline fun parse(urlString: String) = try {
			parseOrThrowUnableToParse(urlString)
		} catch (unableToParse: UnableToParseException) {
			throw UnableToParseException.Runtime(
					cause = unableToParse
			)
		}


		/**
		 * A null input and a parse failure both yield null instead of an exception.
		 */
		fun parseOrNull(urlString: String?): Url? = try {
			if (urlString == null) null
			else parseOrThrowUnableToParse(urlString)
		} catch (unableToParse: UnableToParseException) {
			null
		}

	}


}
