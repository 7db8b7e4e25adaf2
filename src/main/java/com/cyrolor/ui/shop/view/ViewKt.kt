/*
 * Builds the shop screen as a full-size stack of three layers: a content column, a white title bar
 * pinned to the top, and a white waiting overlay drawn last. The column first reserves space equal
 * to the title's height, then layers the loaded content with an empty-category message, and ends
 * with bottom-bar space. The title bar switches between a root and a non-root title depending on
 * whether a category id is set. The visibility lambdas read category, products and the packs
 * controller when they are evaluated.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.Decor
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.struct.list.List
import ic.struct.value.cached.Cached
import pribetor.main.ui.view.BottomBarSpace

fun ShopViewController.View(): StackView = run {

	// Declared lateinit so the spacer's height lambda can refer to the title stack, which is
	// assigned later through also; evaluating that lambda before the assignment throws.
	lateinit var title: View

	Stack(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		children = List(

			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				children = List(

					// Keeps the content below the overlaid title
					Space(
						width = Float.POSITIVE_INFINITY,
						getHeight = { title.height }
					),

					Stack(
						width = Float.POSITIVE_INFINITY,
						height = Float.POSITIVE_INFINITY,
						children = List(
							LoadedContentView(),
							Hideable(
								isVisible = {
									val category = category
									val products = products
									category != null &&
									category.subcategoriesAppearance != SubcategoriesAppearance.PromoOffers &&
									category.subcategories.length == 0L &&
									products != null &&
									products.length == 0L
								}
							) {
								// Shown only for a non-promo category with no subcategories and a
								// loaded but empty product list; a null list means still loading,
								// which the waiting overlay covers instead.
								EmptyCategoryLayout()
							}
						)
					),

					BottomBarSpace()

				)
			),

			run {

				// The Cached delegates defer building each title until Decor first reads it.
				val rootTitle: RowView by Cached { RootTitle() }
				val nonRootTitle: ColumnView by Cached { NonRootTitle() }

				Stack(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					verticalAlign = top,
					children = List(
						Solid(Color.White),
						Decor {
							if (state.categoryId == null) {
								rootTitle
							} else {
								nonRootTitle
							}
						}
					)
				)

			}
				.also { title = it },

			Hideable(
				isVisible = {
					val category = category
					val products = products
					category == null || (
						if (category.subcategoriesAppearance == SubcategoriesAppearance.PromoOffers) {
							// Promo-offer categories wait on the packs controller rather than on
							// products.
							!packsViewController.isLoaded
						} else {
							category.subcategories.length == 0L && products == null
						}
					)
				}
			) {
				Stack(
					width = Float.POSITIVE_INFINITY,
					height = Float.POSITIVE_INFINITY,
					children = List(
						Solid(Color.White),
						WaitingLayout()
					)
				)
			}

		)
	)

}
