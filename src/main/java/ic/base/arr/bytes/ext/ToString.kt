package ic.base.arr.bytes.ext

import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

/**
 * The bytes decoded in the charset.
 */
fun ByteArray.toString (charset: Charset) : String = charset.bytesToString(this)
