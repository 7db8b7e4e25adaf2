/*
 * Retrofit response converter that parses the body as generic JSON and turns two server error
 * codes into session exceptions. Otherwise it hands off to Gson's standard converter for the
 * declared type. The body string can be read only once, so the parsed JSON is serialized again and
 * wrapped in a new body that keeps the original content type.
 */
package com.cyrolor.data.api.converter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.api.exceptions.NeedUpdateTokenException
import com.cyrolor.extensions.getAsIntOrNull
import com.cyrolor.extensions.getAsJsonObjectOrNull
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

class AlaskaConverter<T> constructor(
        private val gson: Gson,
        private val type: Type,
        private val annotations: Array<Annotation>,
        private val retrofit: Retrofit
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        val element = gson.fromJson(value.string(), JsonElement::class.java)
        // A missing data object, ERROR object or integer CODE gives null, which matches neither
        // code and falls through to normal conversion.
        val code = element.getAsJsonObjectOrNull("data")?.getAsJsonObjectOrNull("ERROR")?.getAsIntOrNull("CODE")

        if (code == ServerApi.NEED_UPDATE_TOKEN_ERROR_CODE)
            throw NeedUpdateTokenException

        if (code == ServerApi.NEED_LOGOUT_ERROR_CODE)
            throw NeedLogoutException

        val content = gson.toJson(element)
        val conv = GsonConverterFactory.create(gson)
                .responseBodyConverter(type, annotations, retrofit)!!
        return conv.convert(content.toResponseBody(value.contentType())) as T
    }
}
