/*
 * Exposes a Koin module that registers the REST stack as singletons, each backed by an
 * already-built top-level value from com.cyrolor.di.
 */
package com.cyrolor.di.modules

import com.google.gson.Gson
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.converter.AlaskaConverterFactory
import com.cyrolor.di.callAdapterFactory
import com.cyrolor.di.converterFactory
import com.cyrolor.di.gson
import com.cyrolor.di.okHttpClient
import com.cyrolor.di.retrofit
import com.cyrolor.di.serverApi
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Retrofit

object RestModule {
    fun getModule(): Module = module {
        // Koin resolves each single once per container, so every injection of these types returns
        // that same shared instance.
        single<Gson> { gson }
        single<AlaskaConverterFactory> { converterFactory }
        single<CallAdapter.Factory> { callAdapterFactory }
        single<OkHttpClient> { okHttpClient }
        single<Retrofit> { retrofit }
        single<ServerApi> { serverApi }
    }
}
