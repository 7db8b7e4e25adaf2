package ic.base.strings.ext.parse

inline fun String.parseFloat64(or: (String) -> Double) = try {
    toDouble()
} catch (e: NumberFormatException) {
    or.invoke(this)
}


/**
 * On failure returns or as given, so null is a possible result.
 */
fun String.parseFloat64(or: Double?) = try {
    toDouble()
} catch (e: NumberFormatException) {
    or
}
