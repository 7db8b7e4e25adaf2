/*
 * Lists three payment outcomes: SUCCESS, FAILED and BACK.
 */
package com.cyrolor.ui.checkout.activity.result.handler

enum class PaymentResult {
    SUCCESS,
    FAILED,
    BACK
}
