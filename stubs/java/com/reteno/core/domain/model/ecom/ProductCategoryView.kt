// Stand-in for com.reteno.core.domain.model.ecom.ProductCategoryView from the Reteno SDK
// (com.reteno:core, not served by Maven Central).
package com.reteno.core.domain.model.ecom

data class ProductCategoryView(
    val productCategoryId: String,
)
