/*
 * Debounces cart tracking. Each call sets a new cart-state GUID, cancels any pending report and
 * schedules another one on the global handler after 4 seconds. When the report fires, a pool
 * thread loads products and order items in parallel and pairs them by product id. It then logs a
 * Reteno CartUpdated event with the GUID captured at call time. IoException is ignored, and any
 * other exception is logged as a warning.
 */
package com.cyrolor.io.analytics.events

import com.cyrolor.io.analytics.impl.cartStateGuid
import com.cyrolor.io.checkout.getOrderItems
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.product.ext.name
import com.reteno.core.Reteno
import com.reteno.core.domain.model.ecom.EcomEvent
import com.reteno.core.domain.model.ecom.ProductInCart
import ic.android.util.handler.globalHandler
import ic.base.escape.skip.Skip
import ic.design.task.Task
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.uuid.generateUuid
import ic.struct.list.ext.reduce.find.findOrNull

/**
 * Holds the latest scheduled report so that the next call can cancel it, leaving one report
 * pending at a time.
 */
private var delayTask: Cancelable? = null

fun trackCartUpdated() {

	// cartStateGuid changes at once, while the delayed event carries this same value.
	val guid = generateUuid().also { cartStateGuid = it }

	delayTask?.cancel()

	// 4 seconds
	val delayMs = 4L * 1000

	// Shared by the runnable and the task. The flag is cleared when the runnable fires or the task
	// is cancelled, so the work runs at most once and isActive then reads false.
	var isPending = true

	val runnable = Runnable {
		if (isPending) {
			isPending = false
			GlobalThreadPool.newThread {
				try {
					val (products, orderItems) = doInParallel({
						getAllProducts()
					}, {
						getOrderItems()
					})
					val cartProducts = orderItems.copyConvert { orderItem ->
						val product = products.findOrNull { it.id == orderItem.productId } ?: throw Skip.instance
						ProductInCart(
							orderItem.productId,
							orderItem.count,
							orderItem.priceUah,
							name = product.name,
							category = product.groupId,
						)
					}
					Reteno.instance.logEcommerceEvent(
						EcomEvent.CartUpdated(
							guid,
							cartProducts.copyToKotlinMutableList(),
							"",
						)
					)
				} catch (_: IoException) {
				} catch (e: Exception) {
					val level = LogLevel.Warning
					if (globalLogger.isLogLevelEnabled(level)) {
						val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
						// Holding the logger mutex keeps concurrent log writes from interleaving.
						// The finally block releases it even when implementLog throws.
						val mutex = globalLogger.mutex
						mutex.seize()
						try {
							globalLogger.implementLog(level, "Uncaught", message)
						} finally {
							mutex.release()
						}
					}
				}
			}
		}
	}

	globalHandler.postDelayed(runnable, delayMs)

	delayTask = object : Task {

		override val isActive: Boolean get() = isPending

		// Removing the callback stops a report that has not fired yet. If the runnable has already
		// been dequeued, the cleared flag still keeps it from working.
		override fun cancel() {
			isPending = false
			globalHandler.removeCallbacks(runnable)
		}

	}
}
