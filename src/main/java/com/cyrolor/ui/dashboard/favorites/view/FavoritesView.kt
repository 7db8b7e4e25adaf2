/*
 * Builds the favorites dashboard section as one column: a weighted transparent spacer, then a
 * header row with an uppercased title and a clickable "show more" label that calls goToShop, then
 * a slot whose content follows the controller's state. The slot is a Switch fed by a CachedVal1
 * keyed on state. A null state yields a shimmer placeholder. A non-null state yields a products
 * list built from that state's products, cart items and location.
 */
package com.cyrolor.ui.dashboard.favorites.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.ui.common.view.products.ProductsShimmer
import com.cyrolor.ui.dashboard.favorites.FavoritesVState
import com.cyrolor.ui.dashboard.favorites.FavoritesViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.click.ClickableView
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.row.RowView
import ic.gui.view.group.stack.StackView
import ic.gui.view.solid.SolidView
import ic.gui.view.text.TextView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

/**
 * Declared as an extension on FavoritesViewController, so goToShop inside the nested builders
 * resolves against the controller.
 */
fun FavoritesViewController.FavoritesView(): ColumnView = ColumnView(

	widthDp = Float.POSITIVE_INFINITY,
	heightDp = Float.NEGATIVE_INFINITY,

	horizontalAlign = center,
	verticalAlign = center,
	children = List(

		SolidView(
			widthDp = Float.POSITIVE_INFINITY,
			heightDp = 10f,
			weight = 1f,
			color = Color.transparent,
			horizontalAlign = center,
			verticalAlign = center
		),

		RowView(
			widthDp = Float.POSITIVE_INFINITY,
			heightDp = Float.NEGATIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				TextView(
					widthDp = Float.POSITIVE_INFINITY,
					heightDp = Float.NEGATIVE_INFINITY,
					sizeSp = 12f,
					font = Font.defaultBold,
					value = getResString(R.string.productsForYou).uppercase(),
					textColor = pribeTorLightGray,
					maxLinesCount = Int.MAX_VALUE,
					toEnableEllipsize = false,
					toShowUnderscore = false,
					lineSpacingExtraDp = 0f,
					textHorizontalAlign = left,
					horizontalAlign = center,
					verticalAlign = center,
				),
				run {
					// Held in a val so that one label instance both gives the stack its size and
					// sits in the stack as its last child, after the ClickableView.
					val showMoreTextView = TextView(
						widthDp = Float.NEGATIVE_INFINITY,
						heightDp = Float.NEGATIVE_INFINITY,
						sizeSp = 14f,
						font = Font.defaultBold,
						value = getResString(R.string.showMore),
						textColor = pribeTorBlue,
						maxLinesCount = Int.MAX_VALUE,
						toEnableEllipsize = false,
						toShowUnderscore = false,
						lineSpacingExtraDp = 0f,
						textHorizontalAlign = left,
						horizontalAlign = center,
						verticalAlign = center
					)
					// Click area sized to the label it covers
					StackView(
						widthDp = showMoreTextView.widthDp,
						heightDp = showMoreTextView.heightDp,
						horizontalAlign = center,
						verticalAlign = center,
						children = List(
							ClickableView(
								widthDp = Float.POSITIVE_INFINITY,
								heightDp = Float.POSITIVE_INFINITY,
								altClick = false,
								toEnableClick = true,
								horizontalAlign = center,
								verticalAlign = center,
								onClickAction = ::goToShop
							),
							showMoreTextView
						)
					)
				}
			)
		),

		Switch(
			object : CachedVal1<FavoritesVState?, View>() {
				// The controller's current state is the key, and initValue receives that key as
				// its argument.
				override fun getKey(): FavoritesVState? = state
				override fun initValue(state: FavoritesVState?): View {
					if (state == null) {
						return ProductsShimmer()
					} else {
						// this@FavoritesView is needed because a plain this here means the
						// anonymous CachedVal1. The generator lambda reads products from the
						// non-null state captured when this view is built. Item-count updates are
						// ignored, and item clicks call updateView.
						return this@FavoritesView.ProductsListView(
							productsGenerator = { state.products },
							cartItems = state.cartItems,
							location = state.location,
							onNumOfItemsUpdate = {},
							onItemClick = { updateView() }
						)
					}
				}
			}
		)
	)
)
