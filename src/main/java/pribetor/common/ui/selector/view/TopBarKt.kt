/*
 * Builds the search top bar of a selector screen as a tree of anonymous view objects whose
 * properties are getters. Text typed into the search field is written to the controller's query
 * and is followed by updateFilteredItems(), while the field reads query back for display, so the
 * controller holds the search text. Next to the search card sits a cancel label layered over a
 * clickable area that calls goBack(). Every child list and resource value is built once when
 * TopBar() runs, and the getters return those same values on each read.
 */
package pribetor.common.ui.selector.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController

/**
 * Defined as an extension on the controller so the nested views can reach query,
 * updateFilteredItems() and goBack() directly. It returns the outer row.
 */
fun <Item: Any> SelectorViewController<Item>.TopBar(): RowView {

	// A missing icon resource is rethrown as an unchecked RuntimeException that carries the
	// resource name, so TopBar() fails while it builds instead of going on without the icon.
	val searchIcon = try {
		getResImageOrThrow("icon_search")
	} catch (e: NotExistsException) {
		throw RuntimeException("name: icon_search")
	}

	// Edits leave the field only through onTextChange. The text getter of searchField does not
	// write anything; it only reads query back.
	val searchInput = object : TextInput() {

		override val type: TextInput.Type get() = TextInput.Type.CommonText

		override val isAllCaps get() = false

		override val toFocusByDefault get() = true

		override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard

		override val isOtp get() = false

		// Runs on each edit. The query must be assigned before updateFilteredItems() runs, so that
		// the filter sees the new text. For example, typing a third letter sets query to the
		// three-letter string and then refilters with it.
		override fun onTextChange(newText: String) {
			query = newText
			updateFilteredItems()
		}

	}

	val searchTextColor = getResColor(R.color.pribeTorBlack)
	// A single empty span list is shared by every read of spans, so the search text carries no
	// styled ranges.
	val searchSpans: List<Span> = List()

	// The text getter returns the controller's query on every read, so a change to query made
	// elsewhere also shows here. With maxLinesCount set to 1, the search stays on one line.
	val searchField = object : TextView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY

		override val layoutHeight get() = Float.NEGATIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val opacity get() = 1f

		override val textHorizontalAlign get() = Left

		override val size get() = 16f

		override val font get() = Font.default

		override val text get() = query

		override val color get() = searchTextColor

		override val maxLength get() = Int.MAX_VALUE

		override val maxLinesCount get() = 1

		override val lineSpacingExtra get() = 0f

		override val toEllipsize get() = false

		override val toUnderscore get() = false

		override val toStrikeThrough get() = false

		override val toSpellCheck get() = true

		override val spans: List<Span> get() = searchSpans

		override val isSelectable get() = false

		override val input: TextInput get() = searchInput

		override val touchExtraRadiusLeft get() = 0f

		override val touchExtraRadiusRight get() = 0f

		override val touchExtraRadiusTop get() = 0f

		override val touchExtraRadiusBottom get() = 0f

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override fun onClick() {}

		override fun onFocus() {}

		override fun onFocusStateChanged() {}

	}

	// Order matters: 4 units of space, then the icon, then 2 more units, then the field, which
	// puts the icon to the left of the text.
	val searchRowViews = List<View>(
		Space(
			width = 4f
		),
		Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			image = searchIcon
		),
		Space(
			width = 2f
		),
		searchField
	)

	val searchRow = object : RowView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY

		override val layoutHeight get() = Float.POSITIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val opacity get() = 1f

		override val subviews: List<View> get() = searchRowViews

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override val translationY get() = 0f

	}

	// The Solid comes first in the stack, so the light-gray fill is layered beneath the search
	// row, in the same way the clickable lies behind the cancel label further down.
	val expandingCardViews = List<View>(
		Solid(color = getResColor(R.color.pribeTorLighterGray)),
		searchRow
	)

	val expandingCard = object : StackView() {

		override val subviews: List<View> get() = expandingCardViews

		override val layoutWidth get() = Float.POSITIVE_INFINITY

		// The card has a fixed height of 40 inside the 48-high bar. With centered vertical
		// alignment, this leaves 8 units, or 4 above and 4 below.
		override val layoutHeight get() = 40f

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val opacity get() = 1f

		override val z get() = 0

		override val translationX get() = 0f

		override val translationY get() = 0f

		override val toExcludeFromBlur get() = false

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override fun afterUpdateContainer() {}

		override fun onCloseContainer() {}

	}

	// Material wraps the stack with a corner radius of 10, which gives the search card its rounded
	// outline.
	val card = Material(expandingCard, cornersRadius = 10f)

	val cancelString = getResString(R.string.cancel2)
	val cancelColor = getResColor(R.color.pribeTorBlue)
	val cancelSpans: List<Span> = List()

	val cancelText = object : TextView() {

		override val layoutWidth get() = Float.NEGATIVE_INFINITY

		override val layoutHeight get() = Float.NEGATIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val opacity get() = 1f

		override val translationY get() = 0f

		override val textHorizontalAlign get() = Left

		override val size get() = 14f

		override val font get() = Font.default

		override val text get() = cancelString

		override val color get() = cancelColor

		override val maxLength get() = Int.MAX_VALUE

		// Unlike the search field, the cancel label allows any number of lines. Its input is null,
		// so it has no editing behaviour.
		override val maxLinesCount get() = Int.MAX_VALUE

		override val lineSpacingExtra get() = 0f

		override val toEllipsize get() = false

		override val toUnderscore get() = false

		override val toStrikeThrough get() = false

		override val spans: List<Span> get() = cancelSpans

		override val isSelectable get() = false

		override val input get() = null

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

	}

	val cancelStackViews = List<View>(cancelText)

	val cancelStack = object : StackView() {

		override val subviews: List<View> get() = cancelStackViews

		override val layoutWidth get() = Float.NEGATIVE_INFINITY

		override val layoutHeight get() = Float.POSITIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val opacity get() = 1f

		override val z get() = 0

		override val translationX get() = 0f

		override val translationY get() = 0f

		override val toExcludeFromBlur get() = false

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override fun afterUpdateContainer() {}

		override fun onCloseContainer() {}

	}

	// Adds 16 units of padding on the left and on the right of the cancel label, and none on the
	// top or bottom. This separates the label from the card horizontally.
	val padded = object : PaddingView() {

		override val translationY get() = 0f

		override val leftPadding get() = 16f

		override val rightPadding get() = 16f

		override val topPadding get() = 0f

		override val bottomPadding get() = 0f

		override val subview: View get() = cancelStack

		override val layoutWeight get() = 1f

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override val isManualDrawEnabled get() = false

	}

	// The alignments are read from padded once, at this point. By contrast, the width and height
	// of topStack below are read from padded on every access.
	val paddedHorizontalAlign = padded.layoutHorizontalAlign
	val paddedVerticalAlign = padded.layoutVerticalAlign

	val clickable = object : ClickableView() {

		override val isClickEnabled get() = true

		override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture

		override val touchExtraRadiusLeft get() = 0f

		override val touchExtraRadiusRight get() = 0f

		override val touchExtraRadiusTop get() = 0f

		override val touchExtraRadiusBottom get() = 0f

		override val layoutWidth get() = Float.POSITIVE_INFINITY

		override val layoutHeight get() = Float.POSITIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		// A tap anywhere in this area, not only on the label text, hands control back to the
		// controller through goBack().
		override fun onClick() {
			goBack()
		}

		override val isSecondaryClickEnabled get() = false

		override fun onSecondaryClick() {}

	}

	val topStackViews = List<View>(
		clickable,
		padded
	)

	// Sized like the padded cancel label, with a full-size clickable area behind it
	val topStack = object : StackView() {

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = paddedHorizontalAlign

		override val layoutVerticalAlign get() = paddedVerticalAlign

		override val opacity get() = 1f

		override val translationX get() = 0f

		override val translationY get() = 0f

		override val subviews: List<View> get() = topStackViews

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		// Mirrors the size of padded, so the stack takes up the footprint of the padded cancel
		// label.
		override val layoutHeight get() = padded.layoutHeight

		override val layoutWidth get() = padded.layoutWidth

	}

	// From left to right: a 20-unit leading space, the search card, and then the cancel area.
	val topBarViews = List<View>(
		Space(
			width = 20f
		),
		card,
		topStack
	)

	// This is the returned row. Its subviews getter always returns topBarViews, so the children of
	// the bar stay fixed once TopBar() returns.
	return object : RowView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY

		override val layoutHeight get() = 48f

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = Center

		override val layoutVerticalAlign get() = Center

		override val opacity get() = 1f

		override val subviews: List<View> get() = topBarViews

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override val translationY get() = 0f

	}

}
