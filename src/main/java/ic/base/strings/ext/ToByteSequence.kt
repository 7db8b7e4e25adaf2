package ic.base.strings.ext

import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray

/**
 * The string encoded in the charset.
 */
fun String.toByteSequence (charset: Charset = Charset.defaultHttp) : ByteSequence =
	ByteSequenceFromByteArray(charset.stringToByteArray(this))
