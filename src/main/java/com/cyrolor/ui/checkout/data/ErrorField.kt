/*
 * Names four checkout field kinds an error can point to.
 */
package com.cyrolor.ui.checkout.data

enum class ErrorField {
    CART,
    ADDRESS,
    DELIVERY_DATE,
    PAYMENT_METHOD
}
