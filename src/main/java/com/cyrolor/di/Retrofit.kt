package com.cyrolor.di

import com.cyrolor.io.common.webapi.backendUrl
import retrofit2.Retrofit

val retrofit: Retrofit = Retrofit.Builder().run {
    // Relative endpoint paths resolve against this host, or the pribetor.backend setting when given.
    baseUrl(backendUrl ?: "https://backend.example")
    addConverterFactory(converterFactory)
    addCallAdapterFactory(callAdapterFactory)
    client(okHttpClient)
    build()
}
