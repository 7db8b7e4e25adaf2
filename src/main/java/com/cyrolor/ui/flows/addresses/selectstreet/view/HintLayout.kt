/*
 * Builds a static hint column. It holds a transparent 48 dp spacer, the enter-street-name text in
 * light gray inside 20 dp padding on each side, and a transparent spacer whose infinite height
 * takes the remaining space. The text, color and spans are fixed at build time, and no spans are
 * set. Because onUpdate is DoNothing, an update action is installed only when the children list
 * reports itself as dynamic.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun SelectStreetViewController.HintLayout(): ColumnView {

	val topSpace = createSolidView()
	topSpace.widthDp = Float.POSITIVE_INFINITY
	topSpace.heightDp = 48F
	topSpace.weight = 1F
	topSpace.horizontalAlign = center
	topSpace.verticalAlign = center
	topSpace.opacity = 1F
	// The transparent color keeps the spacer invisible while it still reserves 48 dp.
	topSpace.color = Color.transparent

	val hintText = getResString(R.string.enterStreetName)
	val hintColor = getResColor(R.color.pribeTorLightGray)

	val textView = createTextView()
	textView.widthDp = Float.POSITIVE_INFINITY
	textView.heightDp = Float.NEGATIVE_INFINITY
	textView.weight = 1F
	textView.horizontalAlign = center
	textView.verticalAlign = center
	textView.textHorizontalAlign = left
	textView.maxLinesCount = Int.MAX_VALUE
	textView.toEllipsize = false
	textView.strikeThrough = false
	textView.lineSpacingExtraDp = 0F
	textView.toUnderscore = false
	textView.sizeSp = 15F
	textView.font = null
	textView.value = hintText
	textView.color = Color(hintColor)
	textView.opacity = 1F
	textView.spans = null

	val padding = createPadding()
	// The padding mirrors the text view: the infinite width stays infinite and the
	// negative-infinity height stays negative infinity.
	padding.widthDp = if (textView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (textView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	padding.leftPaddingDp = 20F
	padding.rightPaddingDp = 20F
	padding.topPaddingDp = 20F
	padding.bottomPaddingDp = 20F
	padding.child = textView

	val bottomSpace = createSolidView()
	bottomSpace.widthDp = Float.POSITIVE_INFINITY
	bottomSpace.heightDp = Float.POSITIVE_INFINITY
	bottomSpace.weight = 1F
	bottomSpace.horizontalAlign = center
	bottomSpace.verticalAlign = center
	bottomSpace.opacity = 1F
	bottomSpace.color = Color.transparent

	val children = List<View>(topSpace, padding, bottomSpace)
	val onUpdate: () -> Unit = DoNothing

	val column = createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1F
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	// Dynamic children are reassigned and onUpdate is run on each update, and the early return
	// skips the static path below.
	if (children is PossiblyDynamic && children.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = children
				onUpdate()
			}
		}
		return column
	}
	column.children = children
	// With onUpdate left as DoNothing this check is false, so a static column gets no update
	// action.
	if (onUpdate != DoNothing) {
		column.updateAction = object : Action {
			override fun run() {
				onUpdate()
			}
		}
	}
	return column

}
