/*
 * Builds the "city not found" screen body as a column: a transparent spacer, a padded row holding
 * the message text and a search icon, and a second transparent spacer. The text is filled in by
 * its update action from the current query. Child lists are either assigned once or re-assigned on
 * every update, depending on whether they report themselves as dynamic.
 */
package com.cyrolor.ui.flows.addresses.selectcity.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectcity.SelectCityGuiController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.image.ScaleMode
import ic.gui.view.simple.SimpleView
import ic.gui.view.group.row.RowView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List

fun SelectCityGuiController.NotFoundLayout(): ColumnView {

	// Both spacers have weight 1, so they share the column's spare height and keep the padded row
	// between them.
	val topSpacer = createSolidView()
	topSpacer.widthDp = Float.POSITIVE_INFINITY
	topSpacer.heightDp = 48f
	topSpacer.weight = 1f
	topSpacer.horizontalAlign = center
	topSpacer.verticalAlign = center
	topSpacer.opacity = 1f
	topSpacer.color = Color.transparent

	val textView = createTextView()
	textView.widthDp = Float.POSITIVE_INFINITY
	textView.weight = 1f
	textView.horizontalAlign = center
	textView.verticalAlign = center
	textView.opacity = 1f
	textView.toEllipsize = false
	textView.textHorizontalAlign = left
	textView.sizeSp = 15f
	textView.lineSpacingExtraDp = 0f
	textView.font = null
	textView.strikeThrough = false
	textView.colorArgb = getResColor(R.color.pribeTorLightGray)
	textView.maxLinesCount = Int.MAX_VALUE
	// The text is set in the update action rather than at build time, so it is recomputed from the
	// current query on each update.
	textView.updateAction = object : Action {
		override fun run() {
			// The escaped dollar passes the literal placeholder $(cityName) to getResString, which
			// replaces it with query instead of Kotlin treating it as a template.
			textView.value = getResString(R.string.cityNotFound, "\$(cityName)" to query)
			textView.spans = null
		}
	}

	// A missing icon_search resource turns NotExistsException into a RuntimeException naming the
	// resource, so building this layout fails.
	val searchImage = try {
		getResImageOrThrow("icon_search")
	} catch (e: NotExistsException) {
		throw RuntimeException("name: icon_search")
	}

	val searchImageView = createImageView()
	searchImageView.widthDp = Float.NEGATIVE_INFINITY
	searchImageView.heightDp = Float.NEGATIVE_INFINITY
	searchImageView.horizontalAlign = center
	searchImageView.verticalAlign = center
	searchImageView.opacity = 1f
	searchImageView.toUseAntialiasing = true
	searchImageView.scaleMode = ScaleMode.Fit
	searchImageView.image = searchImage
	searchImageView.tintColorArgb = null

	// The text comes first and the icon second, so the icon follows the message within the row.
	val rowChildren = List<SimpleView>(textView, searchImageView)

	val row: RowView = createRowView()
	row.widthDp = Float.POSITIVE_INFINITY
	row.heightDp = Float.NEGATIVE_INFINITY
	row.weight = 1f
	row.horizontalAlign = center
	row.verticalAlign = center
	// Dynamic children lists are re-applied on every update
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
	// The padding copies the row's size per axis: the row width POSITIVE_INFINITY stays
	// POSITIVE_INFINITY, while any other value maps to NEGATIVE_INFINITY, so the height
	// NEGATIVE_INFINITY stays NEGATIVE_INFINITY.
	padding.widthDp = if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	// The row gets a 20 dp inset on all four sides.
	padding.leftPaddingDp = 20f
	padding.rightPaddingDp = 20f
	padding.topPaddingDp = 20f
	padding.bottomPaddingDp = 20f
	padding.child = row

	val bottomSpacer = createSolidView()
	bottomSpacer.widthDp = Float.POSITIVE_INFINITY
	bottomSpacer.heightDp = Float.POSITIVE_INFINITY
	bottomSpacer.weight = 1f
	bottomSpacer.horizontalAlign = center
	bottomSpacer.verticalAlign = center
	bottomSpacer.opacity = 1f
	bottomSpacer.color = Color.transparent

	val columnChildren = List<View>(topSpacer, padding, bottomSpacer)

	// onUpdate is a hook run after a dynamic column's children are re-applied; DoNothing means no
	// extra work.
	val onUpdate: () -> Unit = DoNothing

	val column = createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1f
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	// A dynamic column gets its children only inside the update action and returns early, skipping
	// the static path below.
	if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = columnChildren
				onUpdate()
			}
		}
		return column
	}
	column.children = columnChildren
	// onUpdate is DoNothing here, so this branch is skipped and the column gets no update action.
	if (onUpdate != DoNothing) {
		column.updateAction = object : Action {
			override fun run() {
				onUpdate()
			}
		}
	}
	return column

}
