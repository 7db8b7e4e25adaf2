/*
 * Implements charset operations on the JVM: converting between strings and bytes, and URL-encoding
 * or decoding. Each operation resolves the JVM charset from the given Charset's jvmName.
 */
package ic.util.text.charset.impl

import ic.base.throwables.UnableToParseException
import ic.util.text.charset.Charset
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import ic.base.annotations.ThrowsNothing

object JvmCharsetsEngine : CharsetsEngine {

	@ThrowsNothing
	override fun stringToByteArray (string: String, charset: Charset) : ByteArray {
		val jvmCharset = java.nio.charset.Charset.forName(charset.jvmName)
		return string.toByteArray(jvmCharset)
	}

	@ThrowsNothing override
	fun byteArrayToString (byteArray: ByteArray, charset: Charset) : String {
		return String(byteArray, java.nio.charset.Charset.forName(charset.jvmName))
	}

	@ThrowsNothing override
	fun encodeUrl (string: String, charset: Charset) : String {
		return try {
			// URLEncoder applies form encoding, so spaces become plus signs; the checked
			// UnsupportedEncodingException is rethrown as an Error.
			URLEncoder.encode(string, charset.jvmName)
		} catch (e: UnsupportedEncodingException) {
			throw Error(e)
		}
	}

	@Throws(UnableToParseException::class) override
	fun decodeUrlOrThrowUnableToParse (string: String, charset: Charset) : String {
		return try {
			// Any exception, such as an incomplete percent escape, is reported as
			// UnableToParseException without its cause.
			URLDecoder.decode(string, charset.jvmName)
		} catch (e: Exception) {
			throw UnableToParseException()
		}
	}

}
