/*
 * Joins strings from an array or from the project's List into one string, with the separator
 * written only between items. The Char overloads turn the separator into a one-character string
 * and call the String versions.
 */
package ic.base.strings.funs

import ic.struct.list.List
import ic.text.TextBuffer

fun Array<String>.concat(separator: String = ""): String {
    val string = TextBuffer()
    // The flag is false until the first item is written, so every item after the first gets the
    // separator in front. For example, [a, b, c] with "," gives "a,b,c".
    var crushed = false
    forEach {
        if (crushed) {
            string.write(separator)
        } else {
            crushed = true
        }
        string.write(it)
    }
    return string.toString()
}

@Suppress("NOTHING_TO_INLINE")
inline fun Array<String>.concat(separator: Char): String =
    concat(separator.toString())

fun List<String>.concat(separator: String = ""): String {
    val string = TextBuffer()
    var crushed = false
    for (index in 0L until length) {
        if (crushed) {
            string.write(separator)
        } else {
            crushed = true
        }
        string.write(get(index))
    }
    return string.toString()
}

@Suppress("NOTHING_TO_INLINE")
inline fun List<String>.concat(separator: Char): String =
    concat(separator.toString())
