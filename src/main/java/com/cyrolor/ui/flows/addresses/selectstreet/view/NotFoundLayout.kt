/*
 * Builds the column shown when a street search yields no results: a message with the current query
 * beside a search icon, then Separator and the view from AddCustomStreetButton, between two
 * transparent spacers. Each view is created through the controller acting as a ViewScope and set
 * up field by field before it is placed in its parent. The message is set in an update action, so
 * it is rebuilt from query each time that action runs rather than fixed at build time.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.view.group.column.ColumnView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List

fun SelectStreetViewController.NotFoundLayout(): ColumnView {

	// Treating the receiver as a ViewScope gives access to the create* factories used for every
	// view below.
	val scope: ViewScope = this

	val topSpace = scope.createSolidView()
	topSpace.widthDp = Float.POSITIVE_INFINITY
	topSpace.heightDp = 48F
	topSpace.weight = 1F
	topSpace.horizontalAlign = center
	topSpace.verticalAlign = center
	topSpace.opacity = 1F
	topSpace.color = Color.Transparent

	val textColor = getResColor(R.color.pribeTorLightGray)
	val textView = scope.createTextView()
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
			// The backslash stops Kotlin from reading $ as a template, so the resource gets the
			// literal key $(streetName) paired with the current query.
			textView.value = getResString(R.string.streetNotFound, "\$(streetName)" to query)
			textView.spans = null
		}
	}

	// A missing icon_search resource is rethrown as an unchecked RuntimeException carrying the
	// name, so building this layout fails at once instead of returning a row without an icon.
	val searchIcon: Image = try {
		getResImageOrThrow("icon_search")
	} catch (e: NotExistsException) {
		throw RuntimeException("name: icon_search")
	}
	val imageView = scope.createImageView()
	imageView.widthDp = Float.NEGATIVE_INFINITY
	imageView.heightDp = Float.NEGATIVE_INFINITY
	imageView.horizontalAlign = center
	imageView.verticalAlign = center
	imageView.opacity = 1F
	imageView.toUseAntialiasing = true
	imageView.scaleMode = ScaleMode.Fit
	imageView.image = searchIcon
	imageView.tintColorArgb = null

	val rowChildren = List(textView, imageView)
	val row = scope.createRowView()
	row.widthDp = Float.POSITIVE_INFINITY
	row.heightDp = Float.NEGATIVE_INFINITY
	row.weight = 1F
	row.horizontalAlign = center
	row.verticalAlign = center
	// Dynamic children are re-applied on every update
	if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
		row.updateAction = object : Action {
			override fun run() {
				row.children = rowChildren
			}
		}
	} else {
		row.children = rowChildren
	}

	val padding = scope.createPadding()
	// The padding copies POSITIVE_INFINITY from its child and otherwise uses NEGATIVE_INFINITY:
	// the row's width gives POSITIVE_INFINITY, its height gives NEGATIVE_INFINITY, and 20dp insets
	// surround it on all sides.
	padding.widthDp = if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	padding.leftPaddingDp = 20F
	padding.rightPaddingDp = 20F
	padding.topPaddingDp = 20F
	padding.bottomPaddingDp = 20F
	padding.child = row

	val separator = Separator()
	val addCustomStreetButton = AddCustomStreetButton()

	val bottomSpace = scope.createSolidView()
	bottomSpace.widthDp = Float.POSITIVE_INFINITY
	bottomSpace.heightDp = Float.POSITIVE_INFINITY
	bottomSpace.weight = 1F
	bottomSpace.horizontalAlign = center
	bottomSpace.verticalAlign = center
	bottomSpace.opacity = 1F
	bottomSpace.color = Color.Transparent

	val children = List(topSpace, padding, separator, addCustomStreetButton, bottomSpace)
	val column = scope.createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1F
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	// As with the row, a dynamic list is assigned in the update action instead of once; this
	// branch returns early, so the plain assignment below runs only for a non-dynamic list.
	if (children is PossiblyDynamic && children.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = children
			}
		}
		return column
	}
	column.children = children
	return column
}
