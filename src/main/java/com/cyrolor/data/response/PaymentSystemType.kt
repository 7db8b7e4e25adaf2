/*
 * Enumerates the two payment system kinds, VELVETEC and EASYPAY.
 */
package com.cyrolor.data.response

enum class PaymentSystemType {
    VELVETEC, EASYPAY,
}
