/*
 * Stores the user id under the key "userId" in the "Auth" preferences.
 */
package com.cyrolor.io.auth.storage

var savedUserId: String?
    get() {
        return authPrefs.getStringOrNull("userId")
    }
    set(value) {
        authPrefs["userId"] = value
    }
