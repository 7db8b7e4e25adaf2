/*
 * Keeps only the characters whose zero-based position and value satisfy the predicate, copying
 * them in order into a TextBuffer.
 */
package ic.base.strings.ext

import ic.text.TextBuffer

fun String.copyFilterIndexed(
    /**
     * (index, char)
     * */
    predicate: (Int, Char) -> Boolean
): String {
    val buffer = TextBuffer()
    var i = 0L
    // Positions count from 0, so on "abc" the predicate sees (0,'a'), (1,'b') and (2,'c').
    this.forEach { char ->
        val index = i++
        if (predicate(index.toInt(), char)) {
            buffer.putChar(char)
        }
    }
    return buffer.toString()
}
