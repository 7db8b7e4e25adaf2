/*
 * Defines a fixed set of four charsets, each pairing a JVM charset name with its HTTP name, and
 * looks one up by its HTTP name; both defaults resolve to UTF-8.
 */
package ic.util.text.charset

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.base.annotations.ThrowsNothing

/**
 * The private constructor means the companion's four values are the only instances, so lookup can
 * search the list that all returns.
 */
class Charset private constructor (val jvmName: String, val httpName: String) {

	companion object {

		@ThrowsNothing fun byHttpNameOrNull (httpName: String?) : Charset? {
			if (httpName == null) return null
			// Matching is exact and case-sensitive, so "UTF-8" matches nothing; a null or
			// unmatched name returns null.
			var result: Charset? = null
			try {
				// Stops the iteration at the first match
				Companion.all { charset ->
					if (charset.httpName == httpName) {
						result = charset
						throw Skip.instance
					}
				}
			} catch (skip: Skip) {}
			return result
		}

		@ThrowsNothing val iso8859_1 = Charset(jvmName = "ISO-8859-1", httpName = "iso-8859-1")
		@ThrowsNothing val utf8 = Charset(jvmName = "UTF-8", httpName = "utf-8")
		@ThrowsNothing val utf16 = Charset(jvmName = "UTF-16", httpName = "utf-16")
		@ThrowsNothing val windows1251 = Charset(jvmName = "windows-1251", httpName = "windows-1251")

		@ThrowsNothing val defaultUnix = utf8

		@ThrowsNothing val defaultHttp = defaultUnix

		@ThrowsNothing val all : List<Charset> get() {
			return List(iso8859_1, utf8, utf16, windows1251)
		}

	}

}
