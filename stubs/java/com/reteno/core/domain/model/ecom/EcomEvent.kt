// Stand-in for com.reteno.core.domain.model.ecom.EcomEvent from the Reteno SDK (com.reteno:core,
// not served by Maven Central): the ecommerce events the app logs.
package com.reteno.core.domain.model.ecom

sealed class EcomEvent {

    data class ProductViewed(
        val product: ProductView,
        val currency: String?,
    ) : EcomEvent()

    data class ProductCategoryViewed(
        val category: ProductCategoryView,
    ) : EcomEvent()

    data class CartUpdated(
        val cartId: String,
        val products: List<ProductInCart>,
        val currency: String?,
    ) : EcomEvent()

    data class OrderCreated(
        val order: Order,
        val currency: String?,
    ) : EcomEvent()
}
