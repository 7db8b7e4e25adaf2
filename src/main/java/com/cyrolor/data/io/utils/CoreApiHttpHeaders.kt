/*
 * Header names for app identification and the session token, as compile-time constants.
 */
package com.cyrolor.data.io.utils

object CoreApiHttpHeaders {
    const val APP_ID = "app-id"
    const val APP_KEY = "app-key"
    const val TOKEN = "Token"
}
