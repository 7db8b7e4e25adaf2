/*
 * Read-only property over getSavedPhoneNumber, called again on each read.
 */
package com.cyrolor.io.profile.storage

val savedPhoneNumber: String? get() = getSavedPhoneNumber()
