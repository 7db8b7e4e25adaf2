/*
 * Reads the personal-offers exit-checkout popup texts through a RAM cache with a single Unit key,
 * filling it from Firebase.
 */
package com.cyrolor.io.warnings

import com.cyrolor.model.popups.WarningPopupTexts
import ic.util.cache.RamCache

private val cache = RamCache<Unit, WarningPopupTexts>()

fun getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts(): WarningPopupTexts = cache.getOr(Unit) {
    getPersonalOffersWillBeRemovedIfExitCheckoutPopupTextsFromFirebase()
}
