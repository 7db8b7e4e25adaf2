/*
 * Builds the checkout pickup state for an outlet. It is unavailable when the outlet has no pickup
 * data. Otherwise it is available with the address and with payment options mapped from method
 * codes.
 */
package com.cyrolor.domain

import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.data.PickupState

class GetCheckoutPickupFromOutletUseCase {
    suspend operator fun invoke(outlet: Outlet): PickupState {
        val pickup = outlet.pickup ?: return PickupState.PickupUnavailable

        val paymentMethods = mutableListOf<PaymentType>()
        // Null paymentMethods gives an empty list. Unknown codes are ignored, and a duplicate code
        // adds its types again.
        pickup.paymentMethods?.forEach {
            when (it) {
                "CASH" -> {
                    paymentMethods.add(PaymentType.Cash)
                }

                "NONCASH" -> {
                    // One NONCASH code expands to four card-related payment types.
                    paymentMethods.addAll(
                        listOf(
                            PaymentType.Card,
                            PaymentType.AddCard,
                            PaymentType.AddMoreCard,
                            PaymentType.Gpay,
                        )
                    )
                }

                "INVOICE" -> {
                    paymentMethods.add(PaymentType.Invoice)
                }
            }
        }

        // A missing address becomes an empty string and does not make pickup unavailable.
        return PickupState.PickupAvailable(
            address = pickup.address.orEmpty(),
            payments = paymentMethods,
        )
    }
}
