/*
 * Refreshes the products the checkout shows for the given cart items. It gets the current
 * location, loads each item's product for that location and skips products that no longer exist.
 * It then restores cart order, converts each product to a display holder tied to an outlet, and
 * publishes the list on the Main dispatcher. If authorization fails, the user is logged out; any
 * other exception is logged as a warning and shown as a server-error toast.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.util.sortByIds
import com.cyrolor.util.toOutlet
import com.cyrolor.util.toProductDH

import ic.base.throwables.NotExistsException
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.getGlobalLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CheckoutVM.updateCartProducts(cartItems: Collection<ItemInCart>) {
	// NotAuthorizedException is caught before the general Exception handler, so it leads to logout
	// rather than an error message.
	try {
		// With no current location, nothing is loaded or published.
		val pointLocationOrNull = getCurrentLocationOrNull() ?: return
		val productsInCartIds = ArrayList<String>(cartItems.size).apply { cartItems.forEach { add(it.id) } }
		// Products that don't exist are skipped silently, and sortByIds then arranges the rest to
		// follow productsInCartIds.
		val allCartProductsUnsorted = ArrayList<Product>().apply {
			productsInCartIds.forEach { productId -> try { add(getProductByIdOrThrowNotExists(productId = productId, cachePolicy = CommonCachePolicy, location = pointLocationOrNull)) } catch (ignored: NotExistsException) {} }
		}.sortByIds(ids = productsInCartIds)
		// Each product gets an outlet from the location. An OldCity is converted, an Outlet is
		// used directly, and any other location type throws, which ends in the general handler
		// below.
		val cartProducts = allCartProductsUnsorted.map { product ->
			val outlet: Outlet = when (pointLocationOrNull) { is OldCity -> pointLocationOrNull.toOutlet(); is Outlet -> pointLocationOrNull; else -> throw RuntimeException() }
			product.toProductDH(outlet = outlet, cartItems = cartItems, withOldPrice = true, withManualCountChanging = true)
		}
		withContext(Dispatchers.Main, PublishSortedProducts(this, cartProducts))
	} catch (e: NotAuthorizedException) { logoutFromUiThread(); return } catch (e: Exception) {
		// Logs the exception as a warning under the "Uncaught" tag
		val globalLogger: Logger = getGlobalLogger()
		val level: LogLevel = LogLevel.Warning
		if (globalLogger.isLogLevelEnabled(level)) {
			val message = e.message
			val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			val mutex: Mutex = (globalLogger as Mutable).mutex
			mutex.seize()
			try {
				globalLogger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
		// The toast is shown even when warning-level logging is disabled.
		renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
	}
}
