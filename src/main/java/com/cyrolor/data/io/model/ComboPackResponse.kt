/*
 * Raw combo pack data where every field, including the product list, is nullable.
 */
package com.cyrolor.data.io.model

data class ComboPackResponse(
    val id: String?,
    val imageUrl: String?,
    val name: String?,
    val description: String?,
    val products: List<ComboPackProductResponse>?,
)
