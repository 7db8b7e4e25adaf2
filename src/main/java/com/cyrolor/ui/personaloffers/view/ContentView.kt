/*
 * Builds the personal offers screen body: a padded column with a bold title above an area that
 * shows a waiting layout while the controller's state is null, and otherwise a column of offer
 * views. The cached switch value keys on the loading flag, and the inner list converts the state's
 * offers into views with a 24-unit space between each pair.
 */
package com.cyrolor.ui.personaloffers.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.personaloffers.State
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertListWithItemsInBetween
import ic.struct.value.cached.CachedVal1

fun PersonalOffersViewController.ContentView(): PaddingView = Padding(
	weight = 1F,
	top = 8F,
	horizontal = 20F,
	child = Column(
		width = Float.POSITIVE_INFINITY,
		weight = 1F,
		children = List(
			Space(height = 8F),
			Text(
				width = Float.POSITIVE_INFINITY,
				weight = 1F,
				horizontalAlign = center,
				verticalAlign = center,
				textHorizontalAlign = left,
				size = 30F,
				font = Font.defaultBold,
				color = pribeTorBlack,
				text = getResString(R.string.personalOffers)
			),
			Switch(
				// The child is rebuilt only when the loading state (state == null) changes
				object : CachedVal1<View?, Boolean>() {
					// While state is null the key is true; once state is set it becomes false and
					// the value is built again.
					override val key: Boolean get() = state == null
					override fun initValue(key: Boolean): View {
						// Reads state itself rather than the key, which agree at the moment the
						// value is built.
						return if (state == null) WaitingLayout(128F) else Padding(
							top = 24F,
							bottom = 24F,
							child = Column(
								width = Float.POSITIVE_INFINITY,
								weight = 1F,
								children = object : StaticCacheConvertListWithItemsInBetween<View, State.Offer>() {
									// Non-null is assumed because this list is created only in the
									// branch where state was set.
									override val sourceList: List<State.Offer> get() = state!!.offers
									override fun convertItem(sourceItem: State.Offer): View = OfferView(sourceItem)
									override fun initItemInBetween(): View = Space(height = 24F)
									// Returning false marks the offers list as able to change, so
									// it is not treated as fixed.
									override fun isSourceListImmutable() = false
								}
							)
						)
					}
				}
			)
		)
	)
)
