/*
 * Reacts to a successful order creation by showing a confirmation dialog. The emitted Boolean
 * picks pickup (true) or delivery (false), and that one flag sets the order type, the address and
 * the confirm button text together. The outlet, the formatted date-time and the questionnaire
 * button text come from the constructor.
 */
package com.cyrolor.ui.checkout

import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.dialog.order.OrderCreatedSuccessfullyDialog
import com.cyrolor.ui.checkout.dialog.order.state.ConfirmButtonText
import com.cyrolor.ui.checkout.dialog.order.state.OrderCreatedSuccessfullyState
import com.cyrolor.ui.checkout.dialog.order.state.OrderType

import kotlinx.coroutines.flow.FlowCollector

import pribetor.outlets.model.ext.getAddress

internal class OnCreateOrderSuccessCollector(
    private val outlet: Outlet,
    private val formattedDateTime: String,
    private val fragment: CheckoutFragment,
    private val fillQuestionnaireButtonText: String?,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Any exception while building or showing the dialog is swallowed, so no dialog appears
        // and the flow collection goes on.
        try {
            OrderCreatedSuccessfullyDialog.getInstance(
                state = OrderCreatedSuccessfullyState(
                    orderType = when (value) {
                        true -> OrderType.PICKUP
                        false -> OrderType.DELIVERY
                    },
                    address = when (value) {
                        // For pickup, an outlet without pickup data gives an empty address instead
                        // of failing.
                        true -> outlet.pickup?.address ?: ""
                        false -> outlet.getAddress()
                    },
                    orderDate = formattedDateTime,
                    additionalText = fragment.getAdditionalInformationForSuccessOrderCreation(),
                    confirmButtonText = when (value) {
                        true -> ConfirmButtonText.PICKUP
                        false -> ConfirmButtonText.DELIVERY
                    },
                    fillQuestionnaireButtonText = fillQuestionnaireButtonText,
                )
            ).show(
                fragment.parentFragmentManager, "OrderCreatedSuccessfullyDialog"
            )
        } catch (ignored: Exception) {
        }
    }
}
