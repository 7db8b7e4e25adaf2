package ic.util.text.charset.url

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.util.text.charset.Charset

/**
 * Form encoding: a space becomes "+", other unsafe characters become %XX of their bytes.
 */
fun encodeUrl (string: String, charset: Charset = Charset.defaultHttp) : String {
	return (AndroidBasePlatform as BasePlatform).charsetsEngine.encodeUrl(string, charset)
}

@JvmName("encodeUrlExt")
fun String.encodeUrl (charset: Charset = Charset.defaultHttp) : String = encodeUrl(this, charset)
