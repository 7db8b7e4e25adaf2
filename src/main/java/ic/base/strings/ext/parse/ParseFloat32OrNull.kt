package ic.base.strings.ext.parse

/**
 * Null when the string is not a number.
 */
fun String.parseFloat32OrNull() : Float? = toFloatOrNull()
