package pribetor.orders.model

/**
 * The states an order's raw server status is mapped into (see getOrdersHistoryFromServer).
 */
sealed class OrderStatus {

	object Processing : OrderStatus()

	object AwaitingPickup : OrderStatus()

	object DeliveryInProgress : OrderStatus()

	object Complete : OrderStatus()

	object Canceled : OrderStatus()

}
