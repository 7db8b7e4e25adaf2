/*
 * Keeps the full name in the profile prefs, moving a non-blank internal name over on first read;
 * unlike the email getter, a blank stored value is returned.
 */
package com.cyrolor.io.profile.storage

import com.cyrolor.extensions.PribeTorPrefs

fun getSavedFullName(): String? =
	(profilePrefs.getStringOrNull("fullName"))
		?: PribeTorPrefs.internalPrefs
			.pull("name", "")
			?.takeUnless { it.isBlank() }
			?.also {
				profilePrefs["fullName"] = it
				try {
					PribeTorPrefs.internalPrefs.remove("name")
				} catch (_: Exception) {}
			}

fun setSavedFullName(value: String?) {
	profilePrefs["fullName"] = value
	try {
		PribeTorPrefs.internalPrefs.remove("name")
	} catch (_: Exception) {}
}
