/*
 * Declares one immutable record type of twenty text fields, with no behaviour beyond what a Kotlin
 * data class generates.
 */
package com.cyrolor.data.response.velvetec.pay

/**
 * Every field is a String, amounts and flags included; only error may be null, so the other fields
 * all need a value when it is built.
 */
data class Result(
    val actionMPI: String,
    val authCode: String,
    val billAmount: String,
    val billCurrency: String,
    val billNumber: String,
    val cardMask: String,
    val description: String,
    val error: String?,
    val errorCode: String,
    val isNeed3DS: String,
    val lang: String,
    val md: String,
    val pareq: String,
    val pdfUrl: String,
    val shopBillId: String,
    val shop_site_id: String,
    val status: String,
    val token: String,
    val transactionId: String,
    val successUrl: String
)
