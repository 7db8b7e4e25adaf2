/*
 * Parses a Float with toFloat; on NumberFormatException it returns a fallback, either computed
 * from the string or given as a fixed nullable value.
 */
package ic.base.strings.ext.parse

inline fun String.parseFloat32(or: (String) -> Float) = try {
    toFloat()
} catch (e: NumberFormatException) {
    or.invoke(this)
}


fun String.parseFloat32(or: Float?) = try {
    toFloat()
} catch (e: NumberFormatException) {
    or
}
