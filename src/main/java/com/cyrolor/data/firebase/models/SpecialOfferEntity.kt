/*
 * Holds one special offer as read from Firebase Realtime Database. The @PropertyName annotations
 * map the stored keys, such as "IMAGE_BIG", onto the Kotlin properties.
 */
package com.cyrolor.data.firebase.models

import com.google.firebase.database.PropertyName

/**
 * Every parameter defaults to null, so Kotlin generates the no-argument constructor that
 * Firebase's deserializer needs.
 */
data class SpecialOfferEntity(

    @field:PropertyName("ID")
    val id: String? = null,

    @field:PropertyName("TITLE")
    val title: LocalizeModel? = null,

    @field:PropertyName("DESCR")
    val descr: LocalizeModel? = null,

    @field:PropertyName("IMAGE")
    val image: LocalizeModel? = null,

    @field:PropertyName("IMAGE_BIG")
    val image_big: LocalizeModel? = null,

    @field:PropertyName("TRANSITION")
    val transition: Transition? = null,

    @JvmField
    @field:PropertyName("isActive")
    val isActive: Boolean? = null,

    @field:PropertyName("buttonText")
    val buttonText: LocalizeModel? = null

)
