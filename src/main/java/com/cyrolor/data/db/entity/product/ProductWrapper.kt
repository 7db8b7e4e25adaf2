/*
 * Gson target that pairs the ITEMS list of products with an optional SPECIAL_PRICE string from
 * JSON.
 */
package com.cyrolor.data.db.entity.product

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName
import com.cyrolor.model.product.Product

@Stable
data class ProductWrapper(
    @SerializedName("ITEMS")
    val products: List<Product>,
    @SerializedName("SPECIAL_PRICE")
    val specialPrice: String?
)
