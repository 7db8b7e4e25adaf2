/*
 * Parses a hex string into a byte sequence through parseByteSequenceFromHexStringOrThrow, or into
 * a ByteArray by converting that sequence.
 */
package ic.base.strings.ext.parse

import ic.base.arr.bytes.funs.parseByteSequenceFromHexStringOrThrow
import ic.base.throwables.UnableToParseException
import ic.stream.sequence.ext.toByteArray

@Deprecated("Use parseByteSequenceFromHexStringOrThrowUnableToParse")
fun String.parseHexByteSequenceOrThrowUnableToParse() = parseByteSequenceFromHexStringOrThrow(this)




@Deprecated("Use parseByteArrayFromHexString")
fun String.parseHexByteArray(): ByteArray {

    return try {
        parseByteSequenceFromHexStringOrThrow(this).toByteArray()
    } catch (e: UnableToParseException) {
        // Turns the checked parse failure into the runtime variant, so callers need not catch
        // UnableToParseException; e is not passed on.
        throw UnableToParseException.Runtime()
    }
}
