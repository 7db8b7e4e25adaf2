/*
 * Parses one hex byte by passing the receiver string to
 * parseByteFromHexStringOrThrowUnableToParse.
 */
package ic.base.strings.ext.parse

import ic.base.prim.bytes.funs.parseByteFromHexStringOrThrowUnableToParse

@Deprecated("Use parseByteFromHexStringOrThrowUnableToParse")
fun String.parseHexByteOrThrowUnableToParse() = parseByteFromHexStringOrThrowUnableToParse(this)
