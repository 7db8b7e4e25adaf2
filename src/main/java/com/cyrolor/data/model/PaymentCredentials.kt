package com.cyrolor.data.model

sealed class PaymentCredentials {
    object Common : PaymentCredentials()
    data class EasyPay(
        val serviceKey3DS: String,
        val serviceKey2DS: String,
        val maxPrice2ds: String
    ) : PaymentCredentials()
    /**
     * Velvetec login and password may be absent; only payeeId is required.
     */
    data class Velvetec(
        val login: String? = null,
        val password: String? = null,
        val payeeId: String
    ) : PaymentCredentials()
}
