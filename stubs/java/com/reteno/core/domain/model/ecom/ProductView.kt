// Stand-in for com.reteno.core.domain.model.ecom.ProductView from the Reteno SDK
// (com.reteno:core, not served by Maven Central).
package com.reteno.core.domain.model.ecom

data class ProductView(
    val productId: String,
    val price: Double,
    val isInStock: Boolean,
)
