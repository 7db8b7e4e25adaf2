package com.cyrolor.ui.shop.products.adapter.dh

import com.google.gson.annotations.SerializedName

/**
 * Promotion kinds, each with a short code; Gson uses the constant names.
 */
enum class Promotion(val value: String) {
    @SerializedName("NO_PROMOTING")
    NO_PROMOTING(""),

    @SerializedName("BLACK_FRIDAY")
    BLACK_FRIDAY("BF");

}
