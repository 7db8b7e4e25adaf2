/*
 * Lists three payment states; Kotlin's valueOf matches constant names case-sensitively.
 */
package com.cyrolor.data.model.easypay.order.cancel

enum class CancelOrderPaymentState {
    accepted,
    declined,
    Pending;
}
