/*
 * Builds the subcategories block for the shop screen. It wraps a padded subcategories view when
 * the current category has subcategories, and an empty space otherwise. The subview is chosen
 * again from the controller's current category on each read.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.ui.shop.ShopViewController
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView

fun ShopViewController.SubcategoriesBlock(): View {

	val controller = this

	return object : SizePreservingDecoratorView() {

		var noView: View? = null

		var _subview: View? = null

		// Shown only while the current category has subcategories; both views are created lazily
		override val subview: View get() {
			val subcategories = controller.category?.subcategories
			// A null category, null subcategories or a length of zero all fall through to the
			// zero-size space below.
			if (subcategories != null && subcategories.length != 0L) {
				return _subview ?: object : PaddingView() {
					override val leftPadding = 16f
					override val rightPadding = 16f
					override val topPadding = 0f
					override val bottomPadding = 16f
					override val subview: View = controller.SubcategoriesView()
				}.also { _subview = it }
			}
			return noView ?: Space(0f, 0f).also { noView = it }
		}

	}

}
