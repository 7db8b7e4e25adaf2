/*
 * Builds a string by running the lambda on a fresh TextBuffer.
 */
package ic.base.strings

import ic.text.TextBuffer

fun String(write: (TextBuffer) -> Unit) = TextBuffer().run {
    run(write)
    toString()
}
