/*
 * Supplies Retrofit with converters built around one shared Gson instance: responses go through
 * AlaskaConverter for whatever type Retrofit asks for, and requests go through the stock Gson
 * factory. Instances come only from create, since the constructor is private.
 */
package com.cyrolor.data.api.converter

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Reads every response through [AlaskaConverter], so the token error codes become exceptions;
 * request bodies are written by Gson.
 */
class AlaskaConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * This never returns null, so Retrofit takes this converter for every response type, ahead of
     * any factory added after this one.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = AlaskaConverter<Any>(gson, type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = GsonConverterFactory.create(gson)
        .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        fun create(gson: Gson): AlaskaConverterFactory = AlaskaConverterFactory(gson)
    }
}
