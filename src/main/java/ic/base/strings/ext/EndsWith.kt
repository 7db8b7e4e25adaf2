/*
 * Null-tolerant endsWith for String and Char suffixes: a null receiver gives false, otherwise
 * Kotlin's endsWith decides, ignoring case on request.
 */
package ic.base.strings.ext

import kotlin.text.endsWith as kotlinEndsWith

@JvmOverloads
fun String?.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    return this.kotlinEndsWith(suffix, ignoreCase)
}

@JvmOverloads
fun String?.endsWith(suffix: Char, ignoreCase: Boolean = false) : Boolean {
    if (this == null) {
        return false
    }
    return this.kotlinEndsWith(suffix, ignoreCase)
}
