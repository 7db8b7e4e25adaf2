/*
 * Retrofit converter factory built from the shared gson instance configured in Gson.kt.
 */
package com.cyrolor.di

import com.cyrolor.data.api.converter.AlaskaConverterFactory

val converterFactory: AlaskaConverterFactory = AlaskaConverterFactory.create(gson)
