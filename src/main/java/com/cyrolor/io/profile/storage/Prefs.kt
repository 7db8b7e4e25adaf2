/*
 * Shared preference store that the profile email and name accessors use.
 */
package com.cyrolor.io.profile.storage

import ic.storage.prefs.Prefs

val profilePrefs = Prefs("Profile")
