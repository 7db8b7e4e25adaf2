// Stand-in for com.reteno.core.domain.model.ecom.ProductInCart from the Reteno SDK
// (com.reteno:core, not served by Maven Central).
package com.reteno.core.domain.model.ecom

data class ProductInCart(
    val productId: String,
    val quantity: Int,
    val price: Double,
    val name: String? = null,
    val category: String? = null,
)
