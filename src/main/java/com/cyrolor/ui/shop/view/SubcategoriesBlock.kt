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
		override fun getSubview(): View {
			val subcategories = controller.category?.subcategories
			// A null category, null subcategories and an empty list all fall through to the
			// zero-size placeholder.
			if (subcategories != null && subcategories.length != 0L) {
				// Built once and kept in _subview, so repeated calls return the same padded
				// instance.
				return _subview ?: object : PaddingView() {
					override fun getLeftPadding() = 16f
					override fun getRightPadding() = 16f
					override fun getTopPadding() = 0f
					override fun getBottomPadding() = 16f
					override fun getSubview(): View = com.cyrolor.ui.shop.view.SubcategoriesView()
				}.also { _subview = it }
			}
			return noView ?: Space(0f, 0f).also { noView = it }
		}

	}

}
