package com.cyrolor.data.db.entity.group

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupSale(
        /** Id of the product group. */
        @SerializedName("groupId") val groupId: String,
        /** Max possible amount of products to buy. */
        @SerializedName("max") val maxAmountOfProducts: Int,
        /** Image, describes this group sale. */
        @SerializedName("ImageURL") val imageUrl: Image? = null,
        /** List of price for various ranges. */
        @SerializedName("prices") val priceRanges: List<GroupPriceRange>
) : Parcelable
