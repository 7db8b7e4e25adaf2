/*
 * Mutable data class of three nullable strings, each defaulting to null.
 */
package com.cyrolor.data.model.profile

data class SendInvoiceModel(
    var type: String? = null,
    var email: String? = null,
    var orderId: String? = null
)
