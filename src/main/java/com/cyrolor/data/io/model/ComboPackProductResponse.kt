/*
 * Raw pack entry whose id and amount are both nullable, so readers must handle missing values.
 */
package com.cyrolor.data.io.model

data class ComboPackProductResponse(
    val id: String?,
    val amountInPack: Int?,
)
