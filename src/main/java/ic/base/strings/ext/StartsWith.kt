/*
 * Null-tolerant startsWith for String and Char prefixes, returning false for a null receiver.
 */
package ic.base.strings.ext

import kotlin.text.startsWith as kotlinStartsWith

@JvmOverloads
fun String?.startsWith(prefix: String, toIgnoreCase: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    return this.kotlinStartsWith(prefix, toIgnoreCase)
}

@JvmOverloads
fun String?.startsWith(prefix: Char, toIgnoreCase: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    // An empty string has no first character to compare, so it cannot start with any Char.
    if (this.isEmpty()) {
        return false
    }
    // Case is ignored by lowercasing both the first character and the prefix.
    if (toIgnoreCase) {
        return this[0].lowercaseChar() == prefix.lowercaseChar()
    }
    return this[0] == prefix
}
