/*
 * Decodes a URL-encoded receiver through the platform's charsets engine, in Charset.defaultHttp
 * unless told otherwise; text that cannot be decoded throws UnableToParseException.
 */
package ic.util.text.charset.url

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.base.throwables.UnableToParseException
import ic.util.text.charset.Charset

@Throws(UnableToParseException::class)
fun String.decodeUrlOrThrowUnableToParse (charset: Charset = Charset.defaultHttp) : String {
	return (AndroidBasePlatform as BasePlatform).charsetsEngine.decodeUrlOrThrowUnableToParse(this, charset)
}
