/*
 * Appends exactly one PaymentMethodDH, built from the given payment type and its credentials, to
 * the end of the receiving mutable list, keeping existing entries.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH

fun MutableList<PaymentMethodDH>.addPaymentMethodToList(
    paymentType: PaymentType,
    paymentCredentials: PaymentCredentials
) {
    add(PaymentMethodDH(
        type = paymentType,
        paymentCredentials = paymentCredentials
    ))
}
