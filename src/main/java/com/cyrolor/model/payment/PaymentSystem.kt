package com.cyrolor.model.payment

import com.cyrolor.data.response.PaymentSystemType

/**
 * Each subclass fixes type, so Velvetec always reports VELVETEC and EasyPay always reports
 * EASYPAY.
 */
sealed class PaymentSystem(
    val type: PaymentSystemType
) {
    data class Velvetec(
        val payeeId: String,
        val login: String?,
        val password: String?
    ) : PaymentSystem(PaymentSystemType.VELVETEC)
    data class EasyPay(
        val serviceKey3DS: String,
        val serviceKey2DS: String,
        val maxPrice2ds: String
    ) : PaymentSystem(PaymentSystemType.EASYPAY)
}
