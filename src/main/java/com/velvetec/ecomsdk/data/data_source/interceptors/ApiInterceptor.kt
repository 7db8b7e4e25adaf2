/*
 * Adds a fixed User-Agent header and a Cookie header from AuthLocalDataSource to every outgoing
 * OkHttp request, then passes the request down the chain.
 */
package com.velvetec.ecomsdk.data.data_source.interceptors

import android.content.Context
import com.velvetec.ecomsdk.data.data_source.AuthLocalDataSource
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Set default headers or modify requests and responses
 */

internal class ApiInterceptor(var context: Context) : Interceptor {
    private val authLocalDataSource = AuthLocalDataSource(context)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a User-Agent the caller already set is kept
        // alongside this one.
        val newRequest: Request =
            chain.request().newBuilder().addHeader("User-Agent", "Android SDK 2.2.5")
                .build()
        val headersBuilder = newRequest.headers.newBuilder()

        // getToken is called on every request rather than once, and addUnsafeNonAscii skips
        // OkHttp's ASCII check on the header value.
        headersBuilder.addUnsafeNonAscii("Cookie", authLocalDataSource.getToken() ?: "")

        val newRequestWithHeaders: Request = newRequest.newBuilder().headers(headersBuilder.build()).build()

        return chain.proceed(newRequestWithHeaders)
    }
}
