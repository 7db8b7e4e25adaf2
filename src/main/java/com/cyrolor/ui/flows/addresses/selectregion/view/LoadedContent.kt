/*
 * Builds the scrollable body of the region picker: a 48dp transparent spacer above a column with
 * one row for each of the controller's regions. Each row stacks a fill-sized click area with the
 * padded region name, followed by a separator inset 20dp on each side. Tapping a row calls
 * goBackWithSelectedRegion with that row's region. The rows come from a CacheConvertList whose
 * source is read from regions through a getter, and a null regions value counts as an empty list.
 */
package com.cyrolor.ui.flows.addresses.selectregion.view

import com.cyrolor.R
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.lang.Language
import com.cyrolor.ui.flows.addresses.selectregion.SelectRegionGuiController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

internal fun SelectRegionGuiController.LoadedContent(): VerticalScrollView {

	// The transparent spacer leaves 48dp of empty space above the first region row.
	val topSpacer = createSolidView()
	topSpacer.widthDp = Float.POSITIVE_INFINITY
	topSpacer.heightDp = 48f
	topSpacer.weight = 1f
	topSpacer.horizontalAlign = center
	topSpacer.verticalAlign = center
	topSpacer.opacity = 1f
	topSpacer.color = Color.transparent

	val regionsColumn = createColumnView()
	regionsColumn.widthDp = Float.POSITIVE_INFINITY
	regionsColumn.heightDp = Float.POSITIVE_INFINITY
	regionsColumn.weight = 1f
	regionsColumn.horizontalAlign = center
	regionsColumn.verticalAlign = center
	// The region rows are rebuilt from the controller's current regions on every update
	regionsColumn.updateAction = object : Action {
		override fun run() {
			// A new list is assigned on each run; it reports itself as dynamic and mutable and
			// reads regions only through the sourceList getter.
			regionsColumn.children = object : CacheConvertList<Region, View>() {

				override fun convertItem(sourceItem: Region): View {

					val content = this@LoadedContent.regionContent(sourceItem)

					val clickArea = this@LoadedContent.createClickableView()
					clickArea.widthDp = Float.POSITIVE_INFINITY
					clickArea.heightDp = Float.POSITIVE_INFINITY
					clickArea.weight = 1f
					clickArea.altClick = false
					clickArea.horizontalAlign = center
					clickArea.verticalAlign = center
					clickArea.toEnableClick = true
					clickArea.onClickAction = object : Action {
						override fun run() {
							// Captures sourceItem, so each row reports its own region rather than
							// one shared value.
							this@LoadedContent.goBackWithSelectedRegion(sourceItem)
						}
					}

					val stack = this@LoadedContent.createStackView()
					// The stack copies the content's sizes, so the click area, which is set to
					// fill, spans exactly the padded text block.
					stack.widthDp = content.widthDp
					stack.heightDp = content.heightDp
					stack.horizontalAlign = center
					stack.verticalAlign = center
					stack.weight = 1f
					stack.opacity = 1f
					stack.children = List(clickArea, content)
					stack.z = 0f
					stack.dispatchTouchEvent = null

					val separator = this@LoadedContent.createSolidView()
					separator.widthDp = Float.POSITIVE_INFINITY
					separator.heightDp = 1f
					separator.weight = 1f
					separator.horizontalAlign = center
					separator.verticalAlign = center
					separator.opacity = 1f
					separator.color = getResColor(R.color.pribeTorLighterGray)

					val separatorPadding = this@LoadedContent.createPadding()
					// Copies the child's size sentinel: the separator's POSITIVE_INFINITY width
					// stays POSITIVE_INFINITY, while its 1dp height maps to NEGATIVE_INFINITY.
					separatorPadding.widthDp = if (separator.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					separatorPadding.heightDp = if (separator.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					separatorPadding.horizontalAlign = center
					separatorPadding.verticalAlign = center
					// Insets only horizontally, 20dp a side, matching the text padding's left and
					// right.
					separatorPadding.leftPaddingDp = 20f
					separatorPadding.rightPaddingDp = 20f
					separatorPadding.topPaddingDp = 0f
					separatorPadding.bottomPaddingDp = 0f
					separatorPadding.child = separator

					val item = this@LoadedContent.createColumnView()
					item.widthDp = Float.POSITIVE_INFINITY
					item.heightDp = Float.NEGATIVE_INFINITY
					item.weight = 1f
					item.horizontalAlign = center
					item.verticalAlign = center
					item.animateLayoutChanges = false
					val itemChildren: List<View> = List(stack, separatorPadding)
					// A dynamic child list is reassigned on every update, while a static one is
					// set once here.
					if (itemChildren is PossiblyDynamic && itemChildren.isDynamic) {
						item.updateAction = object : Action {
							override fun run() {
								item.children = itemChildren
							}
						}
					} else {
						item.children = itemChildren
					}
					return item

				}

				override val sourceList: List<Region>
					get() = this@LoadedContent.regions ?: List()

				override val isDynamic: Boolean
					get() = true

				override val isListImmutable: Boolean
					get() = false

			}
		}
	}

	val column = createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1f
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	val columnChildren: List<View> = List(topSpacer, regionsColumn)
	// The same dynamic-or-static choice as in each row, applied to the spacer and the regions
	// column.
	if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = columnChildren
			}
		}
	} else {
		column.children = columnChildren
	}

	// Wraps the column in a vertical scroll so that long region lists stay reachable.
	val scroll = createVerticalScrollView()
	scroll.widthDp = Float.POSITIVE_INFINITY
	scroll.heightDp = Float.POSITIVE_INFINITY
	scroll.horizontalAlign = center
	scroll.verticalAlign = center
	scroll.child = column
	return scroll

}

// Region name text wrapped in a 20dp padding on every side
private fun SelectRegionGuiController.regionContent(region: Region): View {

	// Full width, unlimited lines and no ellipsizing let long region names wrap instead of being
	// cut off.
	val text = createTextView()
	text.widthDp = Float.POSITIVE_INFINITY
	text.heightDp = Float.NEGATIVE_INFINITY
	text.weight = 1f
	text.horizontalAlign = center
	text.verticalAlign = center
	text.textHorizontalAlign = left
	text.maxLinesCount = Int.MAX_VALUE
	text.toEllipsize = false
	text.strikeThrough = false
	text.lineSpacingExtraDp = 0f
	text.toUnderscore = false
	text.sizeSp = 15f
	text.font = null
	// The name is taken in Language.current at the moment the row is built.
	text.value = region.getName(Language.current)
	text.color = getResColor(R.color.pribeTorBlack)
	text.opacity = 1f
	text.spans = null

	val padding = createPadding()
	// The same sentinel mapping as for the separator: the full-width text gives a full-width
	// padding, and NEGATIVE_INFINITY height stays NEGATIVE_INFINITY.
	padding.widthDp = if (text.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (text.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	padding.leftPaddingDp = 20f
	padding.rightPaddingDp = 20f
	padding.topPaddingDp = 20f
	padding.bottomPaddingDp = 20f
	padding.child = text
	return padding

}
