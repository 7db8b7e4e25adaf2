package com.cyrolor.data.model.checkout.velvetec

/**
 * The params of a Velvetec gateway request: the payment data.
 */
data class Params(
    val data: Data
)
