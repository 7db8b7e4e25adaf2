/*
 * Rewrites every outgoing request. Unless the URL exactly equals an ignored address, it appends
 * the apiAkvaServis/ path segments and a controller query parameter. It then adds app id, app key
 * and JSON content-type headers to every request.
 */
package com.cyrolor.data.api.interceptors

import com.cyrolor.features.pribeTorApi
import com.cyrolor.io.common.webapi.APP_ID
import com.cyrolor.io.common.webapi.APP_KEY
import io.ktor.http.ContentType
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UrlInterceptor : Interceptor {

   companion object {
      // All URL ignored for interceptor
      private val IGNORE_URLS = listOf(
              "https://www.velvetec.com.ua/r3/api/gateway"
      )
   }

   @Throws(IOException::class)
   override fun intercept(chain: Interceptor.Chain): Response {
      val request = chain.request()
      val url = request.url

      val developerUrl = url.newBuilder()
      // The comparison is on the full URL string, so the ignored address with a query string or
      // different trailing slash is still rewritten.
      if (!IGNORE_URLS.contains(url.toUrl().toString())) {
         developerUrl
                 .addPathSegments("apiAkvaServis/")
                 .addQueryParameter("controller", pribeTorApi.controllerParameterValue)
      }

      return chain.proceed(request.newBuilder()
              .url(developerUrl.build())
              .addHeader("app-id", APP_ID)
              .addHeader("app-key", APP_KEY)
              .addHeader("Content-Type", ContentType.Application.Json.toString())
              .build()
      )
   }
}
