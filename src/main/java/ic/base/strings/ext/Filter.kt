/*
 * Two filters that copy the characters accepted by a predicate into a TextBuffer; the deprecated
 * copyFilter behaves the same as filter.
 */
package ic.base.strings.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.text.TextBuffer

fun String.filter(@Skippable predicate: (Char) -> Boolean): String {
    val buffer = TextBuffer()
    forEach { char ->
        try {
            if (predicate(char)) {
                buffer.putChar(char)
            }
        } catch (skip: Skip) {}
    }
    return buffer.toString()
}

@Deprecated("Use filter(Predicate)")
fun String.copyFilter(predicate: (Char) -> Boolean): String {
    val buffer = TextBuffer()
    forEach { char ->
        try {
            if (predicate(char)) {
                buffer.putChar(char)
            }
        } catch (skip: Skip) {}
    }
    return buffer.toString()
}
