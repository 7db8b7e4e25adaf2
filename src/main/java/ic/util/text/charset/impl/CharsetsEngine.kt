/*
 * Charset operations the platform supplies: converting strings to bytes and back, and URL encoding
 * and decoding, each given its charset explicitly.
 */
package ic.util.text.charset.impl

import ic.base.throwables.UnableToParseException
import ic.util.text.charset.Charset

interface CharsetsEngine {

	fun stringToByteArray (string: String, charset: Charset) : ByteArray

	fun byteArrayToString (byteArray: ByteArray, charset: Charset) : String

	fun encodeUrl (string: String, charset: Charset) : String

	@Throws(UnableToParseException::class)
	fun decodeUrlOrThrowUnableToParse (string: String, charset: Charset) : String

}
