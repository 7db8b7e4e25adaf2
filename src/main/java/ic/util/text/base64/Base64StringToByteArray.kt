package ic.util.text.base64

import ic.base.throwables.UnableToParseException

/**
 * Decodes standard Base64; text that is not Base64 throws UnableToParseException.
 */
@Throws(UnableToParseException::class)
fun base64StringToByteArray (base64String: String) : ByteArray {
	try {
		return java.util.Base64.getDecoder().decode(base64String)
	} catch (e: IllegalArgumentException) {
		throw UnableToParseException(e)
	}
}
