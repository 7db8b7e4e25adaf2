/*
 * Deprecated wrapper that returns Kotlin's substring for the same indices.
 */
package ic.base.strings.ext

@Deprecated("To remove")
fun String.getSubstring(startIndex: Int, endIndex: Int): String {
    return substring(startIndex, endIndex)
}
