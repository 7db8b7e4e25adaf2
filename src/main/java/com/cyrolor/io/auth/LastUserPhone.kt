package com.cyrolor.io.auth

import ic.storage.prefs.Prefs

private val prefs = Prefs("LastUser")

/**
 * Kept in its own "LastUser" prefs file under a single key.
 */
internal var lastUserPhoneNumber: String?
	get() = prefs.getStringOrNull("lastUserPhoneNumber")
	set(value) = prefs.set("lastUserPhoneNumber", value)
