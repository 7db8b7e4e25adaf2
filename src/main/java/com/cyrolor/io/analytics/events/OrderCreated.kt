/*
 * Reports a newly created order to three analytics services: Firebase as a "purchase" event,
 * AppsFlyer as "af_purchase", and Reteno as an ecommerce OrderCreated event. It first reads the
 * saved phone number, then fetches all products and catalog categories in parallel and joins each
 * order item with its product and that product's category. The joined list supplies the item lists
 * of all three events, while the Reteno total is summed from the raw order items. A failure stops
 * reporting at that point, and events already sent stay sent; IoException is dropped and other
 * exceptions are logged as warnings.
 */
package com.cyrolor.io.analytics.events

import android.os.Bundle

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.cartStateGuid
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.catalog.getAllCatalogCategories
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.io.profile.storage.getSavedPhoneNumber
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.model.product.Product
import com.reteno.core.Reteno
import com.reteno.core.domain.model.ecom.EcomEvent
import com.reteno.core.domain.model.ecom.Order
import com.reteno.core.domain.model.ecom.OrderStatus

import ic.android.app.getThisApp
import ic.base.annotations.Blocking
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

import java.time.ZonedDateTime
import java.util.ArrayList
import ic.struct.list.ext.reduce.find.findOrNull

/**
 * Blocks the caller while products and categories are fetched.
 */
@Blocking
internal fun trackOrderCreated(
	userId: String,
	outletId: String,
	outletType: OutletType,
	deliveryType: DeliveryType,
	paymentType: PaymentType,
	orderId: String,
	orderItems: List<OrderItem>,
	shippingCostUah: Double,
	totalCostUah: Double,
	isAddressChangedDuringCheckout: Boolean
) {
	// Read once before any work; the value is later sent to Reteno as the recovery token.
	val cartStateGuid = cartStateGuid
	try {
		// A missing saved phone number throws NullPointerException, which falls into the generic
		// catch, so no event is sent.
		val savedPhoneNumber = getSavedPhoneNumber()!!
		// Both fetches run at once and the call returns after both finish; the pair is
		// destructured in the order the lambdas are given.
		val (allProducts, allCategories) = doInParallel(
			{ getAllProducts() },
			{ getAllCatalogCategories() }
		)
		// Pairs an order item with its catalog product and that product's category, which is null
		// when no category matches the product's groupId.
		data class Data(
			val product: Product,
			val orderItem: OrderItem,
			val category: CatalogCategory?
		)
		// Order items whose product is no longer in the catalog are left out
		val dataList = orderItems.mapNotNull { orderItem ->
			val product = allProducts.findOrNull { it.id == orderItem.productId }
				?: return@mapNotNull null
			val category = allCategories.findOrNull { it.id == product.groupId }
			Data(
				product = product,
				orderItem = orderItem,
				category = category
			)
		}
		val firebasePurchaseEventParams = Bundle().apply {
			putString("user_id", userId)
			putString("currency", "UAH")
			putDouble("value", totalCostUah)
			putString("transaction_id", orderId)
			putString("id_delivery_point", outletId)
			// Each item becomes its own Bundle, wrapped in an ArrayList because
			// putParcelableArrayList takes an ArrayList of Parcelables.
			putParcelableArrayList(
				"items",
				ArrayList(
					dataList.map { (product, orderItem, category) ->
						Bundle().apply {
							putString("item_id", orderItem.productId)
							putString("item_name", product.nameObj.UK)
							// Brand and category can be null, and putString stores the null as is.
							putString("item_brand", product.brand?.UK)
							putString("item_category", category?.name?.uk)
							putInt("quantity", orderItem.count)
							putDouble("price", orderItem.priceUah)
						}
					}
				)
			)
			putString(
				"type_of_delivery_point",
				when (outletType) {
					OutletType.Home -> "home"
					OutletType.Office -> "office"
				}
			)
			putString(
				"shipping_type",
				when (deliveryType) {
					DeliveryType.Pickup -> "pickup"
					DeliveryType.Address -> "address"
				}
			)
			// Any payment type other than Cash and Invoice is reported as "card"; the AppsFlyer
			// event below maps it the same way.
			putString(
				"payment_method",
				when (paymentType) {
					PaymentType.Cash -> "cash"
					PaymentType.Invoice -> "invoice"
					else -> "card"
				}
			)
			putString(
				"init_address_changed",
				if (isAddressChangedDuringCheckout) "yes" else "no"
			)
		}
		firebaseAnalytics.logEvent("purchase", firebasePurchaseEventParams)
		// Carries the Firebase fields under AppsFlyer's keys; a missing category becomes an empty
		// string here, while a missing brand stays null.
		appsFlyerLib.logEvent(
			getThisApp(),
			"af_purchase",
			mapOf(
				"af_revenue" to totalCostUah,
				"af_currency" to "UAH",
				"af_order_id" to orderId,
				"user_id" to userId,
				"id_delivery_point" to outletId,
				"af_content_list" to dataList.map { (product, orderItem, category) ->
					mapOf(
						"af_content" to product.nameObj.UK,
						"af_content_id" to orderItem.productId,
						"af_content_type" to category?.name?.uk.orEmpty(),
						"af_price" to orderItem.priceUah,
						"af_brand" to product.brand?.UK,
						"af_quantity" to orderItem.count
					)
				},
				"type_of_delivery_point" to when (outletType) {
					OutletType.Home -> "home"
					OutletType.Office -> "office"
				},
				"shipping_type" to when (deliveryType) {
					DeliveryType.Pickup -> "pickup"
					DeliveryType.Address -> "address"
				},
				"payment_method" to when (paymentType) {
					PaymentType.Cash -> "cash"
					PaymentType.Invoice -> "invoice"
					else -> "card"
				},
				"init_address_changed" to (if (isAddressChangedDuringCheckout) "yes" else "no")
			)
		)
		// The total counts every order item, including those left out of dataList
		var totalCost = 0.0
		// Example: items priced 50.0 x 2 and 30.0 x 1 give totalCost 130.0, computed without
		// totalCostUah or shippingCostUah.
		for (index in 0L until orderItems.length) {
			val orderItem = orderItems.get(index)
			totalCost += orderItem.priceUah * orderItem.count
		}
		// Order's second positional argument is the phone number with every non-digit removed, so
		// "+1 (23) 4" becomes "1234". Each item's last argument is an empty string.
		Reteno.getInstance().logEcommerceEvent(
			EcomEvent.OrderCreated(
				Order(
					externalOrderId = orderId,
					savedPhoneNumber.filter { it.isDigit() },
					totalCost = totalCost,
					status = OrderStatus.INITIALIZED,
					date = ZonedDateTime.now(),
					recoveryToken = cartStateGuid,
					phone = savedPhoneNumber,
					deliveryCost = shippingCostUah,
					items = dataList.map { (product, orderItem, category) ->
						com.reteno.core.domain.model.ecom.OrderItem(
							orderItem.productId,
							product.nameObj.UK,
							category?.name?.uk.orEmpty(),
							orderItem.count.toDouble(),
							orderItem.priceUah,
							""
						)
					}
				),
				"UAH"
			)
		)
	} catch (e: IoException) {
		// Network failures are not reported
	} catch (e: Exception) {
		// Writes only when the global logger has Warning enabled. The message is a newline, the
		// exception message on its own line when present, then the stack trace.
		val logger = getGlobalLogger()
		val level = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
			// The logger's mutex is held around implementLog, and releasing it in finally keeps it
			// from staying locked if the write throws.
			val mutex: Mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", message)
			} finally {
				mutex.release()
			}
		}
	}
}
