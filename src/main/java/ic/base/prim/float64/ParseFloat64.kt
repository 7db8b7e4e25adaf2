package ic.base.prim.float64

/**
 * Throws NumberFormatException on malformed text; "NaN" and "Infinity" parse.
 */
fun parseFloat64(string: String): Float64 = string.toDouble()
