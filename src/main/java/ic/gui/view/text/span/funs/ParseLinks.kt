/*
 * Strips link marks from a string and makes one Link per marked range, giving each the next action
 * from linksActions in order. Returns the stripped text and the links as a pair, with link indices
 * that refer to the stripped text.
 */
package ic.gui.view.text.span.funs

import ic.base.strings.ext.replaceAllSubstring
import ic.graphics.color.Color
import ic.gui.view.text.span.Link
import ic.ifaces.action.Action
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun parseLinks (
	markedString : String,
	linkStartMark : String,
	linkEndMark : String,
	linkColor : Color,
	linksActions : List<Action>
) : Pair<String, List<Link>> {

	val links : EditableList<Link> = DefaultEditableList()

	val text = markedString.replaceAllSubstring(
		linkStartMark to "",
		linkEndMark to ""
	)

	val length = linksActions.length
	var index : Long = 0
	var markedIndex = 0
	// Total length of marks seen so far, used to map marked indices to unmarked text indices
	var marksLength = 0
	// Stops once every action is used or no start mark remains.
	while (index < length) {
		val startMarkIndex = markedString.indexOf(linkStartMark, markedIndex)
		if (startMarkIndex < 0) break
		// With marks "[" and "]", "a[bc]d[e]" gives start 1 and end 4-1=3 ("bc" in "abcde"), then
		// start 6-2=4 and end 8-3=5.
		val startCharIndex = startMarkIndex - marksLength
		marksLength += linkStartMark.length
		val endMarkIndex = markedString.indexOf(linkEndMark, startMarkIndex + linkStartMark.length)
		val endCharIndex = endMarkIndex - marksLength
		marksLength += linkEndMark.length
		// Search for the next link after this end mark.
		markedIndex = endMarkIndex + linkEndMark.length
		val action = linksActions.get(index)
		links.add(Link(startCharIndex, endCharIndex, linkColor, action::run))
		index++
	}

	return text to links
}
