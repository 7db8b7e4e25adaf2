/*
 * Without SerializedName annotations, the JSON keys must match the names id and result exactly.
 */
package com.cyrolor.data.response.velvetec.pay

data class PayVelvetecResponse(
    val id: String,
    val result: Result
)
