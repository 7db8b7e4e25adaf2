/*
 * Wraps Params in a request whose method defaults to "GPay" and id to "1".
 */
package com.cyrolor.data.model.checkout.velvetec

data class PayVelvetecRequest(
    val params: Params,
    val method: String = "GPay",
    val id: String = "1"
)
