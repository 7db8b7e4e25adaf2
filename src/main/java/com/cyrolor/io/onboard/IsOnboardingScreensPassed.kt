package com.cyrolor.io.onboard

import com.cyrolor.extensions.PribeTorPrefs

import ic.storage.prefs.Prefs

private val prefs = Prefs("Onboarding")


fun isOnboardingPassed(): Boolean {
    // When this store has no value, the flag is copied once from PribeTorPrefs, so later reads use
    // this store only.
    val value = prefs.getBooleanOrNull("isOnboardingShowed")
    if (value != null) {
        return value
    }

    val isOnboardingShowed = PribeTorPrefs.isOnboardingShowed
    setOnboardingPassed(isOnboardingShowed)
    return isOnboardingShowed
}

fun setOnboardingPassed(value: Boolean) {
    prefs.set("isOnboardingShowed", value)
}


fun isWelcomeScreenPassed(): Boolean {
    // An absent key counts as not passed.
    return prefs.getBooleanOrNull("isWelcomeScreenPassed") ?: false
}

fun setWelcomeScreenPassed(value: Boolean) {
    prefs.set("isWelcomeScreenPassed", value)
}
