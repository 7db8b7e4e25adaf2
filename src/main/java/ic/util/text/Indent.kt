/*
 * Indents every line of a text by putting the repeated tab text at its start and after each
 * newline, so all lines get the same indent.
 */
package ic.util.text

import ic.base.strings.ext.replaceAllSubstring
import ic.struct.list.fromarray.ListFromArray
import ic.text.RepeatText
import ic.text.Text
import ic.text.concat.ConcatText
import ic.text.fromstr.TextFromString
import ic.base.annotations.ThrowsNothing

@ThrowsNothing
fun IndentText (text: Text, level: Int) : ConcatText {
    val replaced = text.toString().replaceAllSubstring(
        "\n" to "\n" + RepeatText(TextFromString("\t"), level)
    )
    // The first line has no newline before it, so it gets its indent as a separate leading part,
    // joined to the rest with an empty separator.
    return ConcatText(
        ListFromArray(
            arrayOf<Text>(
                RepeatText(TextFromString("\t"), level),
                TextFromString(replaced)
            ),
            true
        ),
        ""
    )
}
