package com.cyrolor.model.payment

import com.cyrolor.data.response.PaymentSystemType
import ic.struct.list.List

/**
 * Both fields may be null; a Token without systemType counts as VELVETEC.
 */
data class PaymentCard(
    val cardMask: String?,
    val tokens: List<Token>?
) {
    data class Token(
        val token: String?,
        val systemType: PaymentSystemType = PaymentSystemType.VELVETEC
    )
}
