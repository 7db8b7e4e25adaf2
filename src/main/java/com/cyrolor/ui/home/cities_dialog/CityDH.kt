/*
 * Wraps an OldCity for display and can be passed in a Parcel; the id, localized name and localized
 * region are computed from origin once, when the object is built.
 */
package com.cyrolor.ui.home.cities_dialog

import android.os.Parcelable
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.util.getNameLocalized
import com.cyrolor.util.getRegionLocalized
import kotlinx.parcelize.Parcelize

@Parcelize
data class CityDH(
    val origin: OldCity,
    val id: String = origin.cityId,
    val name: String = origin.getNameLocalized(),
    val region: String = origin.getRegionLocalized(),
) : Parcelable
