/*
 * Only space, carriage return, line feed and tab count here; other Unicode whitespace does not.
 */
package ic.base.primitives.character.ext

inline fun Char.isNotSpaceOrNewline (): Boolean {
    return when (this) {
        ' ', '\r', '\n', '\t' -> false
        else -> true
    }
}

inline fun Char.isSpaceOrNewline (): Boolean {
    return when (this) {
        ' ', '\r', '\n', '\t' -> true
        else -> false
    }
}
