/*
 * Keeps the email in the profile prefs, moving a non-blank internal-prefs email over on first
 * read; setting it always clears the internal copy.
 */
package com.cyrolor.io.profile.storage

import com.cyrolor.extensions.PribeTorPrefs

fun getSavedEmail(): String? =
	(profilePrefs.getStringOrNull("email"))
		?.takeUnless { it.isBlank() }
		?: PribeTorPrefs.internalPrefs
			.pull("email", "")
			?.takeUnless { it.isBlank() }
			?.also {
				profilePrefs["email"] = it
				try {
					PribeTorPrefs.internalPrefs.remove("email")
				} catch (_: Exception) {}
			}

fun setSavedEmail(value: String?) {
	profilePrefs["email"] = value
	try {
		PribeTorPrefs.internalPrefs.remove("email")
	} catch (_: Exception) {}
}
