/*
 * Holds a city parsed by Gson from the upper-case JSON keys, which can be passed between Android
 * components via Parcelize and used as a PribeTorLocation. Its location id is the city id prefixed
 * with "city:". Type and outlet are always null and payment forms always empty. The localized name
 * is computed on first read and cached in a field excluded from the parcel, so an unparceled copy
 * recomputes it.
 */
package com.cyrolor.model.address.city.old

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyrolor.data.io.model.AddressPaymentForms
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.util.getNameLocalized

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class OldCity(
    @SerializedName("ID")
    override val cityId: String,
    @SerializedName("NAME")
    val nameUk: String,
    @SerializedName("NAME_RU")
    var nameRu: String?,
    @SerializedName("REGION_ID")
    val regionId: String,
    @SerializedName("REGION_NAME")
    val regionNameUk: String,
    @SerializedName("REGION_NAME_RU")
    val regionNameRu: String,
    @SerializedName("BRANCH_ID")
    override val branchId: String
) : PribeTorLocation, Parcelable {

    // Cached on first access
    @IgnoredOnParcel
    private var localizedNameField: String? = null;
    /**
     * getNameLocalized runs only while the cache is null; if it returned null, the !! below would
     * throw.
     */
    val localizedName: String
        get() {
            if (localizedNameField == null) localizedNameField = getNameLocalized()
            return localizedNameField!!
        }

    /**
     * For example, cityId "15" gives "city:15".
     */
    override val locationId: String get() = "city:$cityId"

    override val typeString: String? get() = null
    override val outletId: String? get() = null

    /**
     * Builds a new empty list on each read.
     */
    override val addressPaymentForms: List<AddressPaymentForms> get() = listOf()

    companion object

}
