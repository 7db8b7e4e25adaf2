/*
 * Holds one entry of CardListResponse.tokenCards as immutable values, with every field a non-null
 * String.
 */
package com.cyrolor.data.model.easypay.card.list

data class TokenCards(val cardGuid: String, val pan: String, val expire: String)
