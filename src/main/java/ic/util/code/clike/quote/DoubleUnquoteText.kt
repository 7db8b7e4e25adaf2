package ic.util.code.clike.quote

import ic.base.strings.ext.replaceAllSubstring
import ic.base.throwables.WrongValueException
import ic.text.SubText
import ic.text.Text
import ic.text.fromstr.TextFromString

fun DoubleUnquoteText(text: Text): Text {

    if (!text.startsWith("\""))
        throw WrongValueException.Runtime("Text '$text' is not starts with '\"'")

    if (!text.endsWith("\""))
        throw WrongValueException.Runtime("Text '$text' is not ends with '\"'")

    // Keeps characters 1 through length-2, so the quoted text "a\tb" yields a\tb before unescaping
    // and then a, tab, b.
    val unquotedText: Text = SubText(text, 1, text.length - 1)

    return TextFromString (
        unquotedText.toString().replaceAllSubstring(

            *arrayOf (
                "\\b" to "\b",
                "\\r" to "\r",
                "\\t" to "\t",
                "\\n" to "\n",
                "\\\"" to "\"",
                "\\\\" to "\\",
                "\\u003C" to "<",
            )
        )
    )
}

fun DoubleUnquoteText(string: String): Text = DoubleUnquoteText(Text(string))
