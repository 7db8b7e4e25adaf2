/*
 * Property form over getPersonalOfferCartItems and setPersonalOfferCartItems; every access calls
 * through.
 */
package com.cyrolor.io.cart.personaloffer

import com.cyrolor.model.cart.OfferCartItem

import ic.struct.list.List

var personalOfferCartItems: List<OfferCartItem>
    get() = getPersonalOfferCartItems()
    set(value) = setPersonalOfferCartItems(value)
