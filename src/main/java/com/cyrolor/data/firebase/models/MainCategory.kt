/*
 * Holds one main category's sizes, colors, icon and localized name; every field defaults to null.
 */
package com.cyrolor.data.firebase.models

import com.google.firebase.database.PropertyName

data class MainCategory(
    val id: String? = null,
    val height: Float? = null,
    val color: String? = null,
    val icon: String? = null,
    val iconHeight: Float? = null,
    @PropertyName("name")
    val name: LocalizeModel? = null,
    val titleSize: Float? = null,
    @JvmField
    val isTopTitle: Boolean? = null,
    val titleColor: String? = null,
)
