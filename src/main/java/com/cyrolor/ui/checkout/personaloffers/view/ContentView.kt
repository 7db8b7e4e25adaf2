/*
 * Builds the personal offers screen body as an extension on PersonalOffersViewController: a top
 * spacer, a bold title and a switchable area, stacked in a column inside padding. The switchable
 * area depends on the controller's state, showing a waiting layout while it is null and otherwise
 * one OfferView per offer, separated by 24dp transparent spacers.
 */
package com.cyrolor.ui.checkout.personaloffers.view

import com.cyrolor.R
import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.checkout.personaloffers.State
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.view.WaitingLayout

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.padding.PaddingView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import ic.struct.value.cached.CachedVal1

fun PersonalOffersViewController.ContentView() : PaddingView {

	val topSpace = createSolidView()
	// Transparent 8dp strip above the title; positive infinity width is the same marker the
	// padding code below tests for.
	topSpace.widthDp = Float.POSITIVE_INFINITY
	topSpace.heightDp = 8F
	topSpace.weight = 1F
	topSpace.horizontalAlign = center
	topSpace.verticalAlign = center
	topSpace.opacity = 1F
	topSpace.color = Color.transparent

	val title = createTextView()
	title.widthDp = Float.POSITIVE_INFINITY
	title.heightDp = Float.NEGATIVE_INFINITY
	title.weight = 1F
	title.horizontalAlign = center
	title.verticalAlign = center
	title.textHorizontalAlign = left
	title.maxLinesCount = Int.MAX_VALUE
	title.toEllipsize = false
	title.strikeThrough = false
	title.lineSpacingExtraDp = 0F
	title.toUnderscore = false
	title.sizeSp = 30F
	title.font = Font.defaultBold
	title.value = getResString(R.string.personalOffers)
	title.color = pribeTorBlack
	title.opacity = 1F
	title.spans = null

	// Shows a waiting layout until the state is loaded, then the offers list
	val content = object : CachedVal1<View, Boolean>() {

		// The key only tells loaded from not loaded, so the cached view depends on whether state
		// is null, not on changes inside a loaded state.
		override fun getKey() = state == null

		override fun initValue(key: Boolean) : View {
			// Returned while state is null, so the offers list is never built against a missing
			// state.
			if (state == null) return WaitingLayout(128)
			val offerViews : List<View> = object : CacheConvertListWithItemsInBetween<View, State.Offer>() {
				// Read through a getter on each access, so the list follows the current state's
				// offers rather than a snapshot.
				override val sourceList get() = state!!.offers
				override fun convertItem(sourceItem: State.Offer) : View = OfferView(sourceItem)
				override fun initItemInBetween() : View {
					val space = createSolidView()
					space.widthDp = Float.POSITIVE_INFINITY
					space.heightDp = 24F
					space.weight = 1F
					space.horizontalAlign = center
					space.verticalAlign = center
					space.opacity = 1F
					space.color = Color.transparent
					return space
				}
				override val isDynamic get() = true
				override val isListImmutable get() = false
			}
			val column = createColumnView()
			column.widthDp = Float.POSITIVE_INFINITY
			column.heightDp = Float.NEGATIVE_INFINITY
			column.weight = 1F
			column.horizontalAlign = center
			column.verticalAlign = center
			column.animateLayoutChanges = false
			// A dynamic list has its children re-applied by the update action instead of set once;
			// the same choice is made for the outer column.
			if (offerViews !is PossiblyDynamic || !offerViews.isDynamic) {
				column.setChildren(offerViews)
			} else {
				column.setUpdateAction(
					object : Action {
						override fun run() {
							column.setChildren(offerViews)
						}
					}
				)
			}
			val padding = createPadding()
			// The padding takes positive infinity only when the column does, and negative infinity
			// otherwise, so it sizes like its child.
			padding.widthDp = if (column.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
			padding.heightDp = if (column.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
			padding.horizontalAlign = center
			padding.verticalAlign = center
			padding.leftPaddingDp = 0F
			padding.rightPaddingDp = 0F
			padding.topPaddingDp = 24F
			padding.bottomPaddingDp = 24F
			padding.child = column
			return padding
		}

	}

	// The Switch hosts the cached content, so the waiting layout and the offers column occupy the
	// same slot.
	val children = List<View>(
		topSpace,
		title,
		Switch(content, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY)
	)

	val column = createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.NEGATIVE_INFINITY
	column.weight = 1F
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	if (children !is PossiblyDynamic || !children.isDynamic) {
		column.setChildren(children)
	} else {
		column.setUpdateAction(
			object : Action {
				override fun run() {
					column.setChildren(children)
				}
			}
		)
	}

	val padding = createPadding()
	padding.widthDp = if (column.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (column.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	// Outer padding gives 20dp side margins and 8dp on top; the inner padding adds 24dp above and
	// below the offers.
	padding.leftPaddingDp = 20F
	padding.rightPaddingDp = 20F
	padding.topPaddingDp = 8F
	padding.bottomPaddingDp = 0F
	padding.child = column
	return padding

}
