package pribetor.orders.model

import com.cyrolor.data.db.entity.Name

/**
 * One line of an order: count may be fractional, price is the price of the whole line.
 */
data class OrderProduct(
	val id: String,
	val count: Double,
	val image: String?,
	val name: Name?,
	val price: Double?,
	val groupId: String?
)
