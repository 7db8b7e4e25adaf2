/*
 * Cuts a string into consecutive pieces whose lengths come from groupsLengths, one character per
 * loop pass. A TextBuffer holds the group being filled and is null between groups, which the
 * private nullable length extension treats as length 0.
 */
package ic.base.strings.ext

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.text.TextBuffer

fun String.splitIntoGroups(
    groupsLengths: List<Int>,
    toEndWithEmptyGroup: Boolean
): List<String> {
    val list: EditableList<String> = DefaultEditableList<String>()
    var groupBuffer: TextBuffer? = null
    var i : Int = 0
    var groupIndex : Int = 0
    var isTextEnded = false
    var areGroupsEnded = false

    while (true) {
        if (i >= this.length) isTextEnded = true
        if (groupIndex >= groupsLengths.length) areGroupsEnded = true
        // Stops when either the text or the length list runs out; characters past the last group
        // are dropped, so "abcdef" with [2,3] gives ["ab","cde"].
        if (isTextEnded || areGroupsEnded) break
        val groupLex = groupsLengths[groupIndex]
        if (groupBuffer.length < groupLex) {
            if (groupBuffer == null) groupBuffer = TextBuffer()
            groupBuffer!!.putChar(this[i])
            i++
        }
        // A zero-length group is emitted as "" at once without consuming text.
        if (groupBuffer.length == groupLex) {
            list.add(groupBuffer?.toString() ?: "")
            groupBuffer = null
            groupIndex++
        }
    }
    // Only when text ran out first: "abc" with [2,3] gives ["ab","c"], and "ab" with [2,3] gives
    // ["ab",""] only if toEndWithEmptyGroup is set.
    if (!areGroupsEnded) {
        if (groupBuffer == null) {
            if (toEndWithEmptyGroup) {
                list.add("")
            }
        } else {
            list.add(groupBuffer!!.toString())
        }
    }
    return list
}

private val TextBuffer?.length get() = this?.length ?: 0
