/*
 * Fetches the technical-difficulties popup texts from Firebase on every call, without caching.
 */
package com.cyrolor.io.warnings

import com.cyrolor.model.popups.WarningPopupTexts

fun getTechnicalDifficultiesPopupTexts(): WarningPopupTexts = getTechnicalDifficultiesPopupTextsFromFirebase()
