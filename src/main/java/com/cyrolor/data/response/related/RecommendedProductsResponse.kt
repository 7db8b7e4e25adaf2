package com.cyrolor.data.response.related

/**
 * Recommended product IDs, in the order the deserializer found them.
 */
data class RecommendedProductsResponse(
    val productIds: List<String>
)
