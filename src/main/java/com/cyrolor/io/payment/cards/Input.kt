/*
 * Cache key for card lists: phone number and payee id only.
 */
package com.cyrolor.io.payment.cards

internal data class Input(val phoneNumber: String, val payeeId: String?)
