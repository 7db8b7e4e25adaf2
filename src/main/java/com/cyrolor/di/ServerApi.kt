/*
 * A single ServerApi instance, built on the shared retrofit client and authApi.
 */
package com.cyrolor.di

import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.ServerApiImpl
import com.cyrolor.data.io.auth_old.field.authApi

@Suppress("Unused")
val serverApi: ServerApi = ServerApiImpl(retrofit, authApi)
