/*
 * Models three pickup outcomes; only PickupAvailable carries data: an address and a payment list
 * that defaults to empty.
 */
package com.cyrolor.ui.checkout.data

import com.cyrolor.model.payment.PaymentType

sealed class PickupState {
    object NeedAuth : PickupState()
    data class PickupAvailable(val address: String, val payments: List<PaymentType> = emptyList()) :
        PickupState()

    object PickupUnavailable : PickupState()
}
