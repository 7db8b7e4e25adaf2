/*
 * String replacement helpers built on Kotlin's replace, each changing every occurrence.
 */
package ic.base.strings.ext

import ic.struct.map.finite.FiniteMap

fun String.replaceAll(from: String, to: String): String {
    return replace(oldValue = from, newValue = to)
}

fun String.replaceAll(from: Char, to: Char): String {
    return replace(oldChar = from, newChar = to)
}

/**
 * Mappings run one after another on the result so far, so later pairs see earlier replacements:
 * ("a" to "b"), ("b" to "c") turns "ab" into "bb" and then "cc".
 */
fun String.replaceAllSubstring(
    vararg mappings: Pair<String, String>
): String {
    var string = this
    mappings.forEach { (from, to) ->
        string = string.replace(oldValue = from, newValue = to)
    }
    return string
}

fun String.replaceAll(
    mappings: Iterable<Pair<String, String>>
) : String {
    var string = this
    mappings.forEach { (key, value) ->
        string = string.replace(oldValue = key, newValue = value)
    }
    return string
}

fun String.replaceAll(
    map: FiniteMap<String, String>
): String {
    var string = this
    // Pairs apply in the order the map's forEach yields them, which can change the result when
    // keys overlap.
    map.forEach { key, value ->
        string = string.replace(oldValue = key, newValue = value)
    }
    return string
}

fun String.replaceAllCharacters(
    vararg mappings: Pair<Char, Char>
): String {
    var string = this
    mappings.forEach { (from, to) ->
        string = string.replace(oldChar = from, newChar = to)
    }
    return string
}
