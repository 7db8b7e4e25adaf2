/*
 * Wraps a personal offer, which may be null.
 */
package com.cyrolor.io.cart.personaloffer

import com.cyrolor.model.personaloffers.PersonalOffer

internal data class Response(
    val personalOffer: PersonalOffer?
)
