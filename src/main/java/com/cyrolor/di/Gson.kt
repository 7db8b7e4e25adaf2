/*
 * Builds the single Gson instance that the converter factory uses. Each registerTypeAdapter call
 * routes its type through a custom deserializer instead of reflection. As a result,
 * RecommendedProductsResponse is filled only from the first product's INCLUDED_ID list.
 */
package com.cyrolor.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cyrolor.data.db.entity.product.FILTER
import com.cyrolor.data.gson_deserializers.FilterDeserializer
import com.cyrolor.data.gson_deserializers.StringValueWrapperDeserializer
import com.cyrolor.data.model.StringValueWrapper
import com.cyrolor.data.response.related.RecommendedProductDeserializer
import com.cyrolor.data.response.related.RecommendedProductsResponse

/**
 * Lenient mode lets Gson accept loosely formed JSON, such as unquoted names.
 */
val gson: Gson = GsonBuilder().setLenient()
    .registerTypeAdapter(RecommendedProductsResponse::class.java, RecommendedProductDeserializer())
    .registerTypeAdapter(StringValueWrapper::class.java, StringValueWrapperDeserializer())
    .registerTypeAdapter(FILTER::class.java, FilterDeserializer())
    .create()
