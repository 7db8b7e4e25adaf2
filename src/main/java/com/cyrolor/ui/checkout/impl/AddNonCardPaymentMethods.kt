/*
 * Declares an extension on a mutable list of PaymentMethodDH that receives nullable address
 * payment forms and a PribeTorLocation.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.io.model.AddressPaymentForms
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH

fun MutableList<PaymentMethodDH>.addNonCardPaymentMethodsForDelivery(
    addressPaymentForms: List<AddressPaymentForms>?,
    pribeTorLocation: PribeTorLocation
) {
}
