/*
 * Builds the shared OkHttp client that Retrofit sends requests through. The three application
 * interceptors run in the order they are added: URL, Firebase logging, then token. Requests pass
 * through them in that order, and responses return in reverse order.
 */
package com.cyrolor.di

import android.util.Log
import com.cyrolor.data.api.interceptors.FirebaseLoggingInterceptor
import com.cyrolor.data.api.interceptors.TokenInterceptor
import com.cyrolor.data.api.interceptors.UrlInterceptor
import com.cyrolor.extensions.PribeTorPrefs
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Suppress("Unused")
private val loggingInterceptor = HttpLoggingInterceptor(
    HttpLoggingInterceptor.Logger { message -> Log.d("SendHttpRequest", message) }
).apply {
    level = HttpLoggingInterceptor.Level.BODY
}

val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {

    addInterceptor(
        UrlInterceptor()
    )
    addInterceptor(
        FirebaseLoggingInterceptor()
    )

    addInterceptor(TokenInterceptor(PribeTorPrefs))

    // Connecting, reading and writing may each take up to 30 seconds before the call fails.
    connectTimeout(30, TimeUnit.SECONDS)
    readTimeout(30, TimeUnit.SECONDS)
    writeTimeout(30, TimeUnit.SECONDS)

}.build()
