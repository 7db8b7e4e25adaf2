/*
 * Builds the tappable row that lets the user pick the text they typed as a custom street. A text
 * view shows the add-street label, a colon and the controller's current query, and a gray span
 * recolors the label part. The text sits in a row inside 20 dp padding, and that padding is
 * stacked with a full-size clickable view. Tapping passes Street.Custom, built from the query at
 * tap time, to goBackWithSelectedStreet.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.R
import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.text.span.Span
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun SelectStreetViewController.AddCustomStreetButton(): View {

	val textColor = getResColor(R.color.pribeTorBlack)

	// Gray span over the "add street" label and the colon after it
	val labelEndCharIndex = getResString(R.string.addStreet).length + 1
	val labelColor = getResColor(R.color.pribeTorGray)
	val spans = List<Span>(
		object : Span {
			override val color: Color get() = Color(labelColor)
			override val startCharIndex: Int get() = 0
			override val endCharIndex: Int get() = labelEndCharIndex
		}
	)

	val textView = createTextView()
	textView.widthDp = Float.POSITIVE_INFINITY
	textView.weight = 1F
	textView.horizontalAlign = center
	textView.verticalAlign = center
	textView.opacity = 1F
	textView.toEllipsize = false
	textView.textHorizontalAlign = left
	textView.sizeSp = 15F
	textView.lineSpacingExtraDp = 0F
	textView.font = null
	textView.strikeThrough = false
	textView.colorArgb = textColor
	textView.maxLinesCount = Int.MAX_VALUE
	textView.updateAction = object : Action {
		override fun run() {
			// The query is read when the update runs, not when the view is built, so each update
			// picks up the current query.
			textView.value = getResString(R.string.addStreet) + ": " + query
			textView.spans = spans
		}
	}

	val rowChildren = List<View>(textView)
	val row = createRowView()
	row.widthDp = Float.POSITIVE_INFINITY
	row.heightDp = Float.NEGATIVE_INFINITY
	row.weight = 1F
	row.horizontalAlign = center
	row.verticalAlign = center
	// A dynamic child list is reassigned on every update; otherwise the children are set once
	// here.
	if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
		row.updateAction = object : Action {
			override fun run() {
				row.children = rowChildren
			}
		}
	} else {
		row.children = rowChildren
	}

	val padding = createPadding()
	// The padding copies the row's sizing: the infinite width stays infinite and the
	// negative-infinity height stays negative infinity, and the stack below takes both values.
	padding.widthDp = if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	padding.leftPaddingDp = 20F
	padding.rightPaddingDp = 20F
	padding.topPaddingDp = 20F
	padding.bottomPaddingDp = 20F
	padding.child = row

	val stackWidthDp = padding.widthDp
	val stackHeightDp = padding.heightDp

	val clickable = createClickableView()
	clickable.widthDp = Float.POSITIVE_INFINITY
	clickable.heightDp = Float.POSITIVE_INFINITY
	clickable.weight = 1F
	clickable.altClick = false
	clickable.horizontalAlign = center
	clickable.verticalAlign = center
	clickable.toEnableClick = true
	clickable.onClickAction = object : Action {
		override fun run() {
			goBackWithSelectedStreet(Street.Custom(query))
		}
	}

	val stack = createStackView()
	stack.widthDp = stackWidthDp
	stack.heightDp = stackHeightDp
	stack.horizontalAlign = center
	stack.verticalAlign = center
	stack.weight = 1F
	stack.opacity = 1F
	stack.children = List<View>(clickable, padding)
	stack.z = 0
	stack.dispatchTouchEvent = null
	return stack

}
