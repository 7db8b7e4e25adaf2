/*
 * Backtick counterpart of DoubleQuoteText: it escapes backtick, newline, tab, carriage return and
 * backspace, then concatenates a backtick, the escaped text and a backtick. Backslashes and double
 * quotes are left as they are.
 */
package ic.util.code.clike.quote

import ic.base.strings.ext.replaceAllSubstring
import ic.struct.list.fromarray.ListFromArray
import ic.text.Text
import ic.text.concat.ConcatText
import ic.text.fromstr.TextFromString

fun WeirdQuoteText(text: Text): ConcatText {

    // For example, a`b becomes `a\`b`.
    return ConcatText(

        ListFromArray(
            arrayOf<Text>(
                Text("`"),

                TextFromString (
                    text.toString().replaceAllSubstring(
                        *arrayOf(

                            "`" to "\\`",
                            "\n" to "\\n",
                            "\t" to "\\t",
                            "\r" to "\\r",
                            "\b" to "\\b",
                        )
                    )
                ),

                Text("`")
            ),
            isArrayImmutable = true
        ),
        ""
    )
}

fun WeirdQuoteText(string: String): ConcatText = WeirdQuoteText(Text(string))
