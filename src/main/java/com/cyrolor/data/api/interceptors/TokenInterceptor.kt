package com.cyrolor.data.api.interceptors

import com.cyrolor.extensions.PribeTorPrefs
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TokenInterceptor(private val prefs: PribeTorPrefs) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a new token takes effect on the next call.
        val token = prefs.token

        val mainRequest = chain.request()

        // Requests whose path contains login or register and whose method equals "post" are sent
        // without the Token header.
        if (mainRequest.url.encodedPath.contains("login") && mainRequest.method == "post"
                || mainRequest.url.encodedPath.contains("register") && mainRequest.method == "post")
            return chain.proceed(mainRequest)

        try {
            // With an empty token the request goes out unchanged.
            if (token.isNotEmpty()) {
                val authUrl = mainRequest.url
                return chain.proceed(
                        mainRequest
                                .newBuilder()
                                .addHeader("Token", token)
                                .url(authUrl)
                                .build()
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return chain.proceed(mainRequest)
    }

}
