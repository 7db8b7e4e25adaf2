/*
 * Fixed list of four PaymentType values, with Cash and Invoice left out.
 */
package com.cyrolor.model.payment

val nonCashPaymentTypes = listOf(
    PaymentType.Gpay,
    PaymentType.Card,
    PaymentType.AddMoreCard,
    PaymentType.AddCard
)
