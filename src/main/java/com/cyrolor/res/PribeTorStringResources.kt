/*
 * Declares the localized text values callers read through res.str, keeping them independent of
 * Android resource IDs.
 */
package com.cyrolor.res

interface PribeTorStringResources {
    val acceptOrLogoutExplanation: String
    val changeAppLanguage: String
    val changeAppLanguageExplanation: String
    val acceptAndStay: String
    val declineAndLogout: String
    val acceptOrLogout: String
    val russian: String
    val ukrainian: String
    val cancel: String
}
