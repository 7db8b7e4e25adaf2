// Stand-in for com.reteno.core.domain.model.ecom.OrderItem from the Reteno SDK (com.reteno:core,
// not served by Maven Central): one line of an Order.
package com.reteno.core.domain.model.ecom

data class OrderItem(
    val externalItemId: String,
    val name: String,
    val category: String,
    val quantity: Double,
    val cost: Double,
    val url: String,
)
