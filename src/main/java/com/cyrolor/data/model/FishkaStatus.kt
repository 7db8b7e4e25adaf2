/*
 * Gson-mapped status holding a balance, a minimum balance, a number and two status strings.
 */
package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

class FishkaStatus(
    @SerializedName("BALANCE")
    private val balance: Float,
    @SerializedName("MIN_BALANCE")
    val minBalance: Int,
    @SerializedName("NUMBER")
    val number: String,
    @SerializedName("STATUS_CARD")
    val statusCard: String,
    @SerializedName("STATUS_USER")
    val statusUser: String
) {
    companion object {
        /**
         * Fallback instance with zero amounts, empty strings and user status Notregistered.
         */
        fun notRegistered(): FishkaStatus = FishkaStatus(0f, 0, "", "", "Notregistered")
    }

    /**
     * Truncates toward zero, so 12.9 becomes 12.
     */
    fun getBalance(): Int = balance.toInt()
}
