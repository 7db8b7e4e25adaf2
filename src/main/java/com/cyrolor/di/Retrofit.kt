package com.cyrolor.di

import retrofit2.Retrofit

val retrofit: Retrofit = Retrofit.Builder().run {
    // Relative endpoint paths resolve against this host.
    baseUrl("https://backend.example")
    addConverterFactory(converterFactory)
    addCallAdapterFactory(callAdapterFactory)
    client(okHttpClient)
    build()
}
