/*
 * Parses a Long; on failure the default fallback throws RuntimeException naming the double-quoted
 * input, while the other overload returns a fixed nullable value.
 */
package ic.base.strings.ext.parse

import ic.util.code.clike.quote.doubleQuote

fun String.parseInt64(
    or: (String) -> Long = {throw RuntimeException(doubleQuote(it) + " is not a number")}
) = try {
    toLong()
} catch (e: NumberFormatException) {
    or.invoke(this)
}


fun String.parseInt64(or: Long?) = try {
    toLong()
} catch (e: NumberFormatException) {
    or
}
