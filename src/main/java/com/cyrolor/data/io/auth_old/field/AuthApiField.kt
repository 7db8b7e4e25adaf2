/*
 * Provides one shared AuthApi, lazily bound to WebAuthApi on first read.
 */
package com.cyrolor.data.io.auth_old.field

import com.cyrolor.data.io.auth_old.AuthApi
import com.cyrolor.data.io.auth_old.impl.WebAuthApi

val authApi: AuthApi by lazy { WebAuthApi }
