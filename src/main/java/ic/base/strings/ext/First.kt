/*
 * first throws on an empty string, while firstOrNull returns null.
 */
package ic.base.strings.ext

val String.first: Char get() = first()

val String.firstOrNull: Char? get() {
    if (isEmpty()) return null
    return first()
}
