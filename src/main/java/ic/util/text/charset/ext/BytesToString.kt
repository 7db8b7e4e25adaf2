/*
 * Decodes bytes into text in the receiver charset by handing both to the platform's charsets
 * engine.
 */
package ic.util.text.charset.ext

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.util.text.charset.Charset

fun Charset.bytesToString (byteArray: ByteArray) : String {
	return (AndroidBasePlatform as BasePlatform).charsetsEngine.byteArrayToString(byteArray, this)
}
