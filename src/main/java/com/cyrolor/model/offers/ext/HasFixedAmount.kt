/*
 * True when any product in any of the offer's sets has a non-null fixAmount.
 */
package com.cyrolor.model.offers.ext

import com.cyrolor.model.offers.Offer
import ic.funs.effector.find.atLeastOne

val Offer.hasFixedAmount: Boolean
    get() = this.sets.atLeastOne { set -> set.atLeastOne { it.fixAmount != null } }
