/*
 * Describes a special offer with localized texts and images, which can be passed between Android
 * components.
 */
package com.cyrolor.data.firebase.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialOffer(
    val id: String,
    val title: LocalizeModel?,
    val description: LocalizeModel?,
    val image: LocalizeModel?,
    val imageBig: LocalizeModel?,
    val transition: Transition?,
    val buttonText: LocalizeModel?
) : Parcelable
