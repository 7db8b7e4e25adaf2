/*
 * Runs a shop screen that tracks the current category, filter state, location, products and cart
 * items in mutable fields, each background load having its own cancelable handle. Moving to a
 * subcategory or back to a parent resets the product data, records the new category in state, then
 * calls loadProducts and updateView. Both moves are ignored until isLocationLoaded is true and no
 * category load is pending. A companion hook reaches the most recently opened instance so a
 * location change can reload location and category. Closing cancels and clears every task handle
 * and drops the loaded products, while the navigation targets are left to subclasses.
 */
package com.cyrolor.ui.shop

import android.app.Activity

import com.cyrolor.io.auth.uploadFirebaseTokenForOutlets
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import com.cyrolor.ui.shop.filters.ProductFilter
import com.cyrolor.ui.shop.filters.ProductsFilters
import com.cyrolor.ui.shop.impl.ProductsState
import com.cyrolor.ui.shop.impl.loadCategory
import com.cyrolor.ui.shop.impl.loadLocation
import com.cyrolor.ui.shop.impl.loadProducts
import com.cyrolor.ui.shop.packs.PacksViewController
import com.cyrolor.ui.shop.view.View

import ic.design.task.scope.ext.launchInUiThread
import ic.gui.vc.ViewController
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInBackgroundAsTask
import ic.struct.list.List
import ic.struct.list.ext.copy.copyToKotlinMutableList

import pribetor.common.ui.banners.BannersViewController

abstract class ShopViewController(
	fragment: ShopFragment,
	val activity: Activity
) : ViewController() {

	val bannersViewController = BannersViewController(activity)
	var scrollView: VerticalScrollView? = null

	val packsViewController = PacksViewController(fragment)

	companion object {
		// Set in onOpen and never cleared here, so notifyLocationChanged always targets the last
		// opened controller; if that one is no longer open, only its products and productsState
		// are cleared.
		private var lastInstance: ShopViewController? = null
		fun notifyLocationChanged() {
			lastInstance?.notifyLocationChanged()
		}
	}

	/**
	 * Starts with no category and default filters; each category change replaces the whole
	 * ShopState with fresh ProductsFilters rather than keeping the old ones.
	 */
	var state: ShopState = ShopState(categoryId = null, filters = ProductsFilters())

	var getCategoryTask: Cancelable? = null
	var category: CatalogCategory? = null
	var isLocationLoaded = false

	var location: PribeTorLocation? = null
	var getLocationTask: Cancelable? = null

	var products: List<Product>? = null
	var productsState: ProductsState? = null

	var optionsFilter: ProductFilter.OptionsFilter? = null
	var getProductsTask: Cancelable? = null

	var cartItems: List<CartItem>? = null
	var getCartItemsTask: Cancelable? = null

	abstract fun goToAuth()
	abstract fun goBack()
	abstract fun goToFilters(filters: ProductsFilters)
	abstract fun goToSelectAddress()
	abstract fun goToProduct(product: Product)

	override fun initView() = View()

	override fun onOpen() {
		lastInstance = this
		// Outlets are fetched off the UI thread, then the Firebase token is uploaded for them
		doInBackgroundAsTask {
			val outlets = getOutlets(false)
			launchInUiThread {
				uploadFirebaseTokenForOutlets(outlets.copyToKotlinMutableList())
			}
		}
	}

	fun goToSubcategory(category: CatalogCategory) {
		// Navigation is ignored while the location is unknown or a category load is still running.
		if (isLocationLoaded && getCategoryTask == null) {
			state = ShopState(category.id, ProductsFilters())
			this.category = category
			products = null
			productsState = null
			optionsFilter = null
			loadProducts()
			updateView()
		}
	}

	fun onClickBack() {
		if (isLocationLoaded && getCategoryTask == null) {
			// A null category also yields null here, so the screen is left through goBack.
			val parentCategory = category?.parent
			if (parentCategory == null) {
				goBack()
			} else {
				state = ShopState(parentCategory.id, ProductsFilters())
				this.category = (parentCategory)
				// Unlike goToSubcategory, products is not cleared here, so the old list stays
				// until loadProducts replaces it.
				productsState = null
				optionsFilter = null
				loadProducts()
				updateView()
			}
		}
	}

	private fun notifyLocationChanged() {
		products = null
		productsState = null
		if (isOpen) {
			loadLocation()
			loadCategory()
			updateView()
		}
	}

	override fun onClose() {
		// Each handle is nulled after cancelling so that the guard in goToSubcategory and
		// onClickBack sees no pending category load on reopen.
		getLocationTask?.cancel()
		getLocationTask = null
		getCategoryTask?.cancel()
		getCategoryTask = null
		getProductsTask?.cancel()
		getProductsTask = null
		getCartItemsTask?.cancel()
		getCartItemsTask = null
		products = null
		productsState = null
	}

}
