/*
 * Package-internal preferences store named "Auth", read and written by the saved phone number and
 * user id properties.
 */
package com.cyrolor.io.auth.storage

import ic.storage.prefs.Prefs

internal val authPrefs = Prefs("Auth")
