/*
 * Gson model of saved user cards read from the userCards key; the list and every card field may be
 * null.
 */
package com.cyrolor.data.response

import com.google.gson.annotations.SerializedName

data class CardResponse(
    @SerializedName("userCards")
    val cards: List<CardModel>?,
) {
    data class CardModel(
        val cardMask: String?,
        val description: String?,
        val token: String?,
        val tokenType: String?,
        val systemType: String?,
    )
}
