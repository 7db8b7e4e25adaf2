/*
 * Holds a resolved combo pack product with current and old prices and its quantity in the pack.
 */
package com.cyrolor.data.io.model

import java.math.BigDecimal

data class ComboPackProduct(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val price: BigDecimal,
    val oldPrice: BigDecimal,
    val amountInPack: Int,
)
