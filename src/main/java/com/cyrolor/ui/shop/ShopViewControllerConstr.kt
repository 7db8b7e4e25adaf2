/*
 * Builds a ShopViewController from callbacks, with each abstract navigation method forwarding to
 * the matching lambda. The filter and address callbacks also receive the controller itself.
 */
package com.cyrolor.ui.shop

import android.app.Activity

import com.cyrolor.model.product.Product
import com.cyrolor.ui.shop.filters.ProductsFilters

fun ShopViewController(
	fragment: ShopFragment,
	activity: Activity,
	goToAuth: (() -> Unit),
	goBack: (() -> Unit),
	goToFilters: ((ShopViewController, ProductsFilters) -> Unit),
	goToSelectAddress: ((ShopViewController) -> Unit),
	goToProduct: ((Product) -> Unit)
): ShopViewController {

	return object : ShopViewController(
		fragment = fragment,
		activity = activity
	) {

		override fun goToAuth() {
			goToAuth.invoke()
		}

		override fun goBack() {
			goBack.invoke()
		}

		override fun goToFilters(filters: ProductsFilters) {
			// Here `this` is the anonymous controller, so the caller can later act on the same
			// instance.
			goToFilters.invoke(this, filters)
		}

		override fun goToSelectAddress() {
			goToSelectAddress.invoke(this)
		}

		override fun goToProduct(product: Product) {
			goToProduct.invoke(product)
		}

	}

}
