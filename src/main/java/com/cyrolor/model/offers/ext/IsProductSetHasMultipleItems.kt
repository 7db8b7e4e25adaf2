/*
 * True when at least one of the offer's sets holds more than one product.
 */
package com.cyrolor.model.offers.ext

import com.cyrolor.model.offers.Offer
import ic.funs.effector.find.atLeastOne

val Offer.isProductSetHasMultipleItems: Boolean
    get() = this.sets.atLeastOne { it.length > 1 }
