/*
 * Holds a banner's id, a Localized image string and an optional Transition, which may be null.
 */
package com.cyrolor.data.model.banners

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.lang.Localized

data class Banner(
    val id: String,
    val image: Localized<String>,
    val transition: Transition?,
)
