/*
 * Reads a string preference, turning a NullPointerException from the pull into null.
 */
package com.cyrolor.util

import com.fenlato.ksprefs.KsPrefs

fun KsPrefs.pullStringOrNull(key: String): String? {
    return try {
        dispatcher.pull<String>(key)
    } catch (e: NullPointerException) {
        null
    }
}
