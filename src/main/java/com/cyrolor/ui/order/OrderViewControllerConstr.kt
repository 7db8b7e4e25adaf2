/*
 * Builds an OrderViewController from plain callbacks by returning an anonymous subclass whose
 * abstract navigation hooks simply forward to the lambdas passed in. Only the date-time popup hook
 * adds anything: it prepends the controller itself to the arguments.
 */
package com.cyrolor.ui.order

import ic.util.time.Time

/**
 * The suppression is needed because this factory function is named like the class it returns,
 * which the FunctionName inspection would otherwise flag.
 */
@Suppress("FunctionName")
fun OrderViewController(
    outletId: String,
    orderId: String,
    goToAuth: () -> Unit,
    goBack: () -> Unit,
    goBackWithOrderCanceled: () -> Unit,
    openSelectDateTimePopup: (
        viewController: OrderViewController,
        time: Time,
        isPickup: Boolean,
        onTimeSelected: (pickupDay: String, pickupTime: String) -> Unit
    ) -> Unit,
    goToCart: () -> Unit
): OrderViewController = (
    object : OrderViewController(
        outletId = outletId,
        orderId = orderId
    ) {

        override fun goToAuth() {
            goToAuth.invoke()
        }

        override fun goBack() {
            goBack.invoke()
        }

        override fun goBackWithOrderCanceled() {
            goBackWithOrderCanceled.invoke()
        }

        override fun openSelectDateTimePopup(
            selectedTime: Time,
            isPickup: Boolean,
            onSelected: (pickupDay: String, pickupTime: String) -> Unit
        ) {
            // Inside the object expression, this is the anonymous controller being returned, so
            // the callback receives the same instance the caller gets back.
            openSelectDateTimePopup.invoke(this, selectedTime, isPickup, onSelected)
        }

        override fun goToCart() {
            goToCart.invoke()
        }

    }
)
