/*
 * Bundles the order request, its two identifiers, outlet, optional delivery date and time, total
 * and payment credentials into one immutable value.
 */
package com.cyrolor.ui.checkout.data

import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.model.outlet.Outlet

data class CardPaymentData(
    val request: CreateOrderModel,
    val orderId: String,
    val documentId: String,
    val outlet: Outlet,
    val deliveryDateAndTime: Pair<String, String?>?,
    val total: Double,
    val paymentCredentials: PaymentCredentials,
)
