/*
 * Builds the collateral bottles cart entry for a given state on a pool thread, then hands it to
 * the checkout view model on the UI thread. The product is looked up by a fixed id with the common
 * cache policy and current location. Any exception is only logged at Warning level, with no UI
 * feedback.
 */
package com.cyrolor.ui.checkout.impl.collateral

import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.singleList
import com.cyrolor.util.toProductDH
import ic.base.throwables.NotExistsException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

internal fun CheckoutVM.onCollateralBottlesStateChanged(state: CollateralBottlesState) = GlobalThreadPool.newThread {
	try {
		val policy = CommonCachePolicy
		val location = getCurrentLocationOld()
		// Product id of the collateral bottles item
		val product: Product? = try {
			getProductByIdOrThrowNotExists("078616ee-494e-11e2-802b-52540027e502", policy, location)
		} catch (_: NotExistsException) {
			null
		}
		val cartItem: ProductDH? = when {
			// For example, state (true, 3) gives an entry built from one cart item with that id
			// and count 3, with manual count changes allowed.
			product != null && state.isEnabled -> product.toProductDH(
				cartItems = ItemInCart("078616ee-494e-11e2-802b-52540027e502", state.count, false).singleList(),
				outlet = PribeTorPrefs.address,
				withManualCountChanging = true,
			)
			else -> null
		}
		doInUiThread {
			// The lookup runs in parallel, so a result arriving after the order is completed is
			// dropped instead of changing it.
			if (orderCompleted) return@doInUiThread Unit
			collateralBottlesLiveData.value = cartItem
			loadFishkaWithOrderChanges()
		}
	} catch (e: Exception) {
		val globalLogger = getGlobalLogger()
		val level: LogLevel = LogLevel.Warning
		if (globalLogger.isLogLevelEnabled(level)) {
			val message = e.message
			val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			// implementLog runs only while the logger's mutex is held, and release sits in finally
			// so a failing write still frees it.
			val mutex = (globalLogger as Mutable).mutex
			mutex.seize()
			try {
				globalLogger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
		Unit
	}
}
