/*
 * Turns the stored phone number into a plus-prefixed form, returning null when none is stored.
 */
package com.cyrolor.io.profile.storage

import com.cyrolor.extensions.PribeTorPrefs

import ic.base.strings.ext.startsWith

fun getSavedPhoneNumber(): String? {

	val phoneNumber = PribeTorPrefs.phoneNumber.takeIf { it.isNotBlank() }
		?: return null

	val digitsOnly = phoneNumber.filter(Char::isDigit)

	// Adds whatever leading digits are missing, e.g. 050 123 45 67 becomes 380501234567.
	val formattedDigitsOnly = when {
		digitsOnly.startsWith("380") -> digitsOnly
		digitsOnly.startsWith("80") -> "3$digitsOnly"
		digitsOnly.startsWith("0") -> "38$digitsOnly"
		else -> "380$digitsOnly"
	}

	return "+$formattedDigitsOnly"
}
