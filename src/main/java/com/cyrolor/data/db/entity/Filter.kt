/*
 * Product filter with a localized name, a sort value defaulting to 0, a value kind (String or
 * Number), and a product-list visibility flag.
 */
package com.cyrolor.data.db.entity

import com.cyrolor.data.firebase.models.LocalizeModel

data class Filter(
    val id: String,
    val name: LocalizeModel,
    val sort: Int = 0,
    val type: Type,
    val toShowInProductsList: Boolean
) {
    enum class Type {
        String,
        Number
    }
}
