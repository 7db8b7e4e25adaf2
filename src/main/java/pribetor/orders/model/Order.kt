/*
 * Holds one order's ids, address parts, delivery and status strings, items and rating flags, and
 * getOrdersHistory copies it to override the delivery date and time.
 */
package pribetor.orders.model

data class Order(
	val orderId: String,
	val city: String?,
	val deliveryDateString: String?,
	val deliveryTimeString: String?,
	val house: String?,
	val items: List<OrderProduct>?,
	val order: String?,
	val orderDate: String?,
	val orderEval: Int?,
	val paymentType: String?,
	val statusStr: String,
	val status: OrderStatus,
	val estimatedArrivalTimeStr: String?,
	val street: String?,
	val isOrderEvaluated: Boolean? = null,
	val isPickup: Boolean,
	var addressId: String? = null,
	var isOrderNeedToBeEvaluated: Boolean = false,
	val toRate: Boolean
)
