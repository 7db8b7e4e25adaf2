/*
 * Builds a double-quoted C-like string literal. It escapes backslash, double quote, newline, tab,
 * carriage return and backspace, then wraps the result in quotes as a three-part ConcatText. The
 * String overload wraps its argument in Text first.
 */
package ic.util.code.clike.quote

import ic.base.strings.ext.replaceAllSubstring
import ic.struct.list.fromarray.ListFromArray
import ic.text.Text
import ic.text.concat.ConcatText
import ic.text.fromstr.TextFromString

fun DoubleQuoteText(
    text: Text
): ConcatText {

    // For example, a"b becomes "a\"b", with the quotes as separate parts and an empty string as
    // ConcatText's second argument.
    return ConcatText(

        ListFromArray(
            arrayOf<Text>(
                Text("\""),

                TextFromString (
                    text.toString().replaceAllSubstring(
                        *arrayOf(

                            "\\" to "\\\\",
                            "\"" to "\\\"",
                            "\n" to "\\n",
                            "\t" to "\\t",
                            "\r" to "\\r",
                            "\b" to "\\b",
                        )
                    )
                ),

                Text("\"")
            ),
            isArrayImmutable = true
        ),
        ""
    )
}

fun DoubleQuoteText(string: String): ConcatText = DoubleQuoteText(Text(string))
