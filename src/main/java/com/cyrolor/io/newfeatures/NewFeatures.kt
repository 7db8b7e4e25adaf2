/*
 * Persists whether the language feature has been viewed; a value that was never set reads as
 * false.
 */
package com.cyrolor.io.newfeatures

import ic.storage.prefs.Prefs

private val prefs = Prefs("NewFeatures")


fun isLanguageFeatureViewed(): Boolean {
    return prefs.getBooleanOrNull("isLanguageClickedAtLeastOnce") ?: false
}

fun setLanguageFeatureViewed(value: Boolean) {
    prefs.set("isLanguageClickedAtLeastOnce", value)
}
