/*
 * Decorator view that shows subcategories either as tiles or as a list. The choice follows the
 * current category's appearance setting on each read.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.ui.shop.ShopViewController
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.value.cached.CachedVal

fun ShopViewController.SubcategoriesView(): SizePreservingDecoratorView {

	val controller = this

	val listView by object : CachedVal<ColumnView>() {
		override fun initValue() = controller.getListSubcategoriesView()
	}

	val tilesView by object : CachedVal<ColumnView>() {
		override fun initValue() = controller.TilesSubcategoriesView()
	}

	return object : SizePreservingDecoratorView() {

		/**
		 * Throws if the controller has no current category. Any appearance other than Tiles
		 * selects the list layout.
		 */
		override val subview: View get() = controller.category!!.subcategoriesAppearance.let { appearance ->
			if (appearance == SubcategoriesAppearance.Tiles) tilesView
			else listView
		}

	}

}
