// Stand-in for com.reteno.core.domain.model.ecom.Order from the Reteno SDK (com.reteno:core, not
// served by Maven Central).
package com.reteno.core.domain.model.ecom

import java.time.ZonedDateTime

data class Order(
    val externalOrderId: String,
    val externalCustomerId: String?,
    val totalCost: Double,
    val status: OrderStatus,
    val date: ZonedDateTime,
    val recoveryToken: String? = null,
    val phone: String? = null,
    val deliveryCost: Double? = null,
    val items: List<OrderItem>? = null,
)
