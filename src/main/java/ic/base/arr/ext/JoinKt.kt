/*
 * Concatenates string arrays, with no separator by default, through joinToString.
 */
package ic.base.arr.ext

fun Array<out String>.join(separator: String = ""): String {
    return joinToString(separator)
}

fun Array<out String>.join(separator: Char): String {
    return joinToString(/** Needs to be kotlin.String **/ separator.toString())
}
