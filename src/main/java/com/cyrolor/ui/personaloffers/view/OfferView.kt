/*
 * Builds one offer's card for the personal offers screen from a State.Offer, without copying its
 * fields. Visibility checks, texts and the product list are all lambdas or getters over offer, so
 * they see its current values whenever the view reads them. Products reach ProductsListView
 * through a CacheConvertList that turns each State.Product into its ProductViewModel.
 */
package com.cyrolor.ui.personaloffers.view

import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.ui.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.personaloffers.State
import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

/**
 * One offer on a light blue card with 32 rounded corners: its name and description, each shown
 * only when not null, above the list of the offer's products. The products are read from the offer
 * on every update.
 */
internal fun PersonalOffersViewController.OfferView(offer: State.Offer): View = Material(
	Padding(
		left = 15F,
		right = 15F,
		top = 15F,
		child = Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Hideable(isVisible = { offer.name != null }) {
					// getText needs a String, so the empty fallback only covers a name that is
					// null; the Hideable keeps the text hidden in that case.
					Text(
						width = Float.POSITIVE_INFINITY,
						textHorizontalAlign = left,
						size = 18F,
						font = Font.defaultBold,
						color = pribeTorBlack,
						getText = { offer.name ?: "" }
					)
				},
				Space(height = 6F),
				Hideable(isVisible = { offer.description != null }) {
					// As with the name, the empty fallback only stands while the Hideable hides
					// this text.
					Text(
						width = Float.POSITIVE_INFINITY,
						textHorizontalAlign = left,
						size = 15F,
						color = pribeTorGray,
						getText = { offer.description ?: "" }
					)
				},
				Space(height = 6F),
				ProductsListView(
					items = object : CacheConvertList<State.Product, ProductViewModel>() {
						// A getter, so each read goes back to offer.products rather than to a list
						// captured when the view was built.
						override val sourceList: List<State.Product> get() = offer.products
						// No new model is built here; each product hands over the viewModel it
						// already holds.
						override fun convertItem(sourceItem: State.Product) = sourceItem.viewModel
						override val isListImmutable: Boolean get() = false
					}
				)
			)
		)
	),
	backgroundColor = Color(0x80E5F3FE.toInt()),
	cornersRadius = 32F
)
