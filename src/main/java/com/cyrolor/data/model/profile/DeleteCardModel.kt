/*
 * Immutable data class pairing a phone string with a card mask string.
 */
package com.cyrolor.data.model.profile

data class DeleteCardModel(
    val phone: String,
    val cardMask: String
)
