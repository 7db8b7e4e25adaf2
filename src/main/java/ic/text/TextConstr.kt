/*
 * Wraps a String as a Text backed by TextFromString.
 */
package ic.text

import ic.text.fromstr.TextFromString

fun Text (string: String): Text = TextFromString(string)
