/*
 * Builds a padded, full-width row that shows the custom-item label followed by the current query,
 * and stacks a clickable layer with it. Tapping sends the query through goBackWithCustomItem, so
 * the selector closes with what the user typed instead of a listed item.
 */
package pribetor.common.ui.selector.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.touch.TouchDirective
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.simple.text.span.NormalSpan
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController

/**
 * The label text is joined from addCustomItemText and query when the view is built, so a new query
 * needs a rebuilt view. The click handler reads query only when tapped.
 */
fun <Item: Any> SelectorViewController<Item>.AddCustomItemButton(): View {
	// The text's leading span turns gray and ends at the length of the addStreet string plus one.
	// For example, a 10-character string gives endCharIndex 11. The rest of the text stays in
	// pribeTorBlack.
	val content = Padding(
		padding = 20f,
		child = Row(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				Text(
					width = Float.POSITIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					text = addCustomItemText + ": " + query,
					font = Font.default,
					size = 15f,
					color = getResColor(R.color.pribeTorBlack),
					textHorizontalAlign = left,
					spans = List<Span>(
						NormalSpan(
							startCharIndex = 0,
							endCharIndex = getResString(R.string.addStreet).length + 1,
							color = getResColor(R.color.pribeTorGray)
						)
					)
				)
			)
		)
	)
	// The clickable layer fills the stack, whose size and alignment follow the content
	return Stack(
		width = content.layoutWidth,
		height = content.layoutHeight,
		horizontalAlign = content.layoutHorizontalAlign,
		verticalAlign = content.layoutVerticalAlign,
		children = List(
			Clickable(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				clickTouchDirective = TouchDirective.Capture,
				onClick = {
					goBackWithCustomItem(query)
				}
			),
			content
		)
	)
}
