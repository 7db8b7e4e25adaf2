/*
 * Strips link marks from a string and builds one link span per action. Each span is mapped to its
 * marked title's position in the stripped text.
 */
package ic.gui.view.simple.text.span.funs

import ic.base.strings.ext.replaceAllSubstring
import ic.graphics.color.Color
import ic.gui.view.simple.text.span.Link
import ic.ifaces.action.Action
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.base.escape.skip.Skip

fun parseLinks (
	markedString: String,
	linkStartMark: String,
	linkEndMark: String,
	linkColor: Color,
	linksActions: List<Action>
): Pair<String, List<Link>> {
	
	val links: EditableList<Link> = DefaultEditableList()
	
	val cleanString = markedString.replaceAllSubstring(
		linkStartMark to "",
		linkEndMark to ""
	)
	
	try {
		
		var searchIndex = 0
		// Number of mark characters removed before the current position in the clean string
		var stubIndex = 0
		
		for (n in 0L until linksActions.length) {
			
			val linkStartIndex = markedString.indexOf(linkStartMark, startIndex = searchIndex)
			// With fewer marked links than actions, Skip ends the loop and keeps the links already
			// built.
			if (linkStartIndex < 0) throw Skip.instance
			val startCharIndex = linkStartIndex - stubIndex
			stubIndex += linkStartMark.length
			
			val linkTitleStartIndex = linkStartIndex + linkStartMark.length
			val linkTitleEndIndex = markedString.indexOf(linkEndMark, startIndex = linkTitleStartIndex)
			// Example: for "a[b]c" with marks "[" and "]", start is 1-0=1 and end is 3-1=2, so the
			// link covers "b" in "abc".
			val endCharIndex = linkTitleEndIndex - stubIndex
			stubIndex += linkEndMark.length
			
			// The next search starts after this link's end mark.
			searchIndex = linkTitleEndIndex + linkEndMark.length
			
			val link = Link(
				startCharIndex = startCharIndex,
				endCharIndex = endCharIndex,
				color = linkColor,
				onClick = linksActions[n]::run
			)
			
			links.add(link)
			
		}
		
	} catch (skip: Skip) {}
	
	return cleanString to links
	
}
