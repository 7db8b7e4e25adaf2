/*
 * Holds an order-rating template answer with its id, name and bad flag.
 */
package com.cyrolor.model.orders.rate

public data class RateOrderTemplateAnswer (
	val id: String,
	val name: String,
	val isBad: Boolean,
)
