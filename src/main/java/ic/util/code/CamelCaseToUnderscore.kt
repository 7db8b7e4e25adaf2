/*
 * Converts camelCase to underscore style: each uppercase letter except a leading one gets an
 * underscore before it and is lowercased, and other characters pass through.
 */
package ic.util.code

import ic.text.TextBuffer

fun camelCaseToUnderscore(input: String): String {

    val buffer = TextBuffer()

    var count = 0

    for (char in input) {

        ++count

        // For example, "FooBar" gives "foo_bar" and "parseURL" gives "parse_u_r_l".
        if (char.isUpperCase()) {

            // A leading capital is lowercased without a preceding underscore
            if (count == 1) {

                buffer.putChar(char.lowercaseChar())

            } else {

                buffer.putChar('_')
                buffer.putChar(char.lowercaseChar())
            }

        } else {

            buffer.putChar(char)
        }

    }

    return buffer.toString()
}
