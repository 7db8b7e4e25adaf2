package com.cyrolor.features

/**
 * Pre-fills the sign-in fields with a placeholder phone number and password; off in this build.
 */
const val useDefaultLogin = false
