/*
 * Holds one category icon; every field is nullable and defaults to null.
 */
package com.cyrolor.data.firebase.models

data class CategoryIcon(
    val id: String? = null,
    val icon: String? = null,
    val iconHeight: Int? = null,
)
