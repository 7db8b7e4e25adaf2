/*
 * Wraps a nullable PaymentSystem so it can be held as a cache value.
 */
package com.cyrolor.io.payment.system

import com.cyrolor.model.payment.PaymentSystem

internal data class Result(
    val paymentSystem: PaymentSystem?
)
