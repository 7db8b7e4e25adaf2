/*
 * Describes one information popup with a localized title, image, button and description;
 * @Parcelize generates its Parcelable code so it can travel in a Parcel.
 */
package com.cyrolor.data.firebase.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InformationPopup(
    val id: String,
    val fromDate: String?,
    val toDate: String?,
    val transition: Transition?,
    val title: LocalizeModel,
    val image: LocalizeModel,
    val button: LocalizeModel?,
    val description: LocalizeModel,
) : Parcelable
