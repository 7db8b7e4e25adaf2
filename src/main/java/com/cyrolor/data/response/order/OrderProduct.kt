/*
 * Describes one product line within an order; Gson reads each field from its upper-case JSON key.
 */
package com.cyrolor.data.response.order

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyrolor.data.db.entity.Name
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an item can be put into a Bundle or Intent; count
 * and price stay mutable.
 */
@Parcelize
data class OrderProduct(
    @SerializedName("ID")
    val id: String,

    @SerializedName("COUNT")
    var count: Double,

    @SerializedName("IMAGE")
    val image: String?,

    @SerializedName("NAME")
    val name: Name?,

    @SerializedName("PRICE")
    var price: Double?,

    @SerializedName("GROUP_ID")
    val groupId: String?
) : Parcelable
