package com.cyrolor.io.auth

import com.cyrolor.extensions.PribeTorPrefs

/**
 * A null, empty or whitespace-only token counts as not authorized.
 */
internal fun isAuthorized(): Boolean = !PribeTorPrefs.token.orEmpty().isBlank()
