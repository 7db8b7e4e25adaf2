/*
 * Parses an Int with toInt; the overloads differ only on failure, giving a runtime exception that
 * carries the text, a lambda fallback, a checked UnableToParseException, null, or a fixed default,
 * so "12a".parseInt32(0) returns 0.
 */
package ic.base.strings.ext.parse

import ic.base.throwables.UnableToParseException

fun String.parseInt32(): Int {

    try {
        // NumberFormatException is first turned into UnableToParseException, then the outer catch
        // rethrows it as the runtime variant with the input string in its message.
        return try {
            toInt()
        } catch (e: NumberFormatException) {
            throw UnableToParseException()
        }
    } catch (e: UnableToParseException) {
        throw UnableToParseException.Runtime("string: $this")
    }
}


inline fun String.parseInt32(or: () -> Int): Int {

    return try {
        toInt()
    } catch (e: NumberFormatException) {
        or.invoke()
    }
}


fun String.parseInt32OrThrowUnableToParse() = try {
    toInt()
} catch (e: NumberFormatException) {
    throw UnableToParseException()
}


fun String.parseInt32OrNull(): Int? {

    return try {
        try {
            toInt()
        } catch (e: NumberFormatException) {
            throw UnableToParseException()
        }
    } catch (e: UnableToParseException) {
        null
    }
}


fun String.parseInt32(or: Int): Int {

    return try {
        try {
            toInt()
        } catch (e: NumberFormatException) {
            throw UnableToParseException()
        }
    } catch (e: UnableToParseException) {
        or
    }
}
