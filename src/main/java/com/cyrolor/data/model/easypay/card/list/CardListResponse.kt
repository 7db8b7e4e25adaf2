/*
 * Pairs a mutable ArrayList of TokenCards with an error string that may be null.
 */
package com.cyrolor.data.model.easypay.card.list

import java.util.ArrayList

data class CardListResponse(val tokenCards: ArrayList<TokenCards>,
                            val  error: String?)
