/*
 * Logs selected API calls to FirebaseLogManager through an OkHttp interceptor and through a Ktor
 * response helper. Both paths match the full URL by substring against a shared list and classify
 * the call as VELVETEC or API by domain. They collect method, params, url and either response or
 * error text into a map that drops null or empty values. The OkHttp path reads the whole body and
 * rebuilds the response so later consumers can still read it. Network failures are logged and then
 * rethrown.
 */
package com.cyrolor.data.api.interceptors

import com.cyrolor.data.firebase.FirebaseLogManager
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

class FirebaseLoggingInterceptor : Interceptor {

   companion object {
      private const val VELVETEC_API = "velvetec.com"

      /**
       * Entries match anywhere in the URL, so the domain entry logs every call to that host and a
       * method name inside a query value also matches.
       */
      private val LOGGED_API_FUNCTIONS = listOf(
              "RegistrationFishka",
              "GetFishkaStatus",
              "GetHistoryPointsReferral",
              "UpdateToken",
              "GetBalancePointsReferralProgram",
              "PreRegistrationFishka",
              VELVETEC_API
      )

      @Suppress("unused")
      suspend fun logToFirebaseIfNeed(response: HttpResponse) {
         try {
            tryLogToFirebaseIfNeed(response)
         } catch (e: Exception) {
         }
      }

      private suspend fun tryLogToFirebaseIfNeed(response: HttpResponse) {
         val request = response.request
         val url = request.url.toString()
         if (LOGGED_API_FUNCTIONS.none { url.contains(it) }) return

         val type = if (url.contains(VELVETEC_API)) FirebaseLogManager.Type.VELVETEC
         else FirebaseLogManager.Type.API

         val parameters = mutableMapOf<String, String>()
         parameters.add("METHOD", request.url.parameters["enc_request"])
         parameters.add("PARAMS", request.content.toString())
         parameters.add("url", url)

         // Only 200 and 201 count as success; any other status stores the body under ERROR instead
         // of RESPONSE.
         val isError = response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created

         parameters.add(
                 if (isError) "ERROR" else "RESPONSE",
                 response.bodyAsText()
         )

         FirebaseLogManager.log(
                 type = type,
                 values = parameters
         )
      }

      /**
       * Skipping null or empty values keeps absent query parameters or empty bodies out of the
       * logged map.
       */
      private fun MutableMap<String, String>.add(key: String, value: String?) {
         if (!value.isNullOrEmpty()) this[key] = value
      }
   }

   override fun intercept(chain: Interceptor.Chain): Response {
      val urlString = chain.request().url.toUrl().toString()
      val request = chain.request()
      val type = if (urlString.contains(VELVETEC_API)) FirebaseLogManager.Type.VELVETEC
      else FirebaseLogManager.Type.API

      if (!isLoggedRequest(request)) return chain.proceed(request)

      // Исключение запроса из логирования в Firebase
      val isFirebaseLogging = request.url.queryParameter("params[LOGGING]") ?: "true"
      if (isFirebaseLogging == "false") return chain.proceed(request)

      val parameters = mutableMapOf<String, String>()
      parameters.add("METHOD", request.url.queryParameter("enc_request"))
      parameters.add("PARAMS", stringifyRequestBody(request))
      parameters.add("url", urlString)

      val response: Response

      // A failed call still produces a log entry holding the method, params, url and the exception
      // message before it propagates.
      try {
         response = chain.proceed(chain.request())
      } catch (e: Exception) {
         parameters.add("ERROR", e.message ?: e.toString())
         FirebaseLogManager.log(
                 type = type,
                 values = parameters
         )
         throw e
      }

      val responseBody = response.body
      val contentType = responseBody?.contentType()
      // The whole body is loaded into memory here, so large responses are held in full.
      val content = responseBody?.bytes()
      val bodyText = toString(content)

      // An empty or undecodable body adds neither RESPONSE nor ERROR, and the entry is still
      // logged.
      if (bodyText.isNotEmpty()) {
         if (response.code != 200 && response.code != 201) {
            parameters.add("ERROR", bodyText)
         } else {
            parameters.add("RESPONSE", bodyText)
         }
      }

      FirebaseLogManager.log(
              type = type,
              values = parameters
      )

      if (responseBody == null) {
         return response
      }

      // The body was consumed above, so it is rebuilt from the read bytes
      val newResponseBody = ResponseBody.create(contentType, content ?: ByteArray(0))
      return response.newBuilder().body(newResponseBody).build()
   }

   private fun MutableMap<String, String>.add(key: String, value: String?) {
      if (!value.isNullOrEmpty()) this[key] = value
   }

   fun toString(content: ByteArray?): String {
      return if (content == null) "" else {
         try {
            // Decodes with the platform default charset, whereas request bodies are read as UTF-8.
            content.toString(Charset.defaultCharset())
         } catch (e: Exception) {
            e.printStackTrace()
            ""
         }
      }
   }

   /**
    * The built copy shares the original body, which is written into an in-memory buffer; an
    * IOException yields an empty string, so PARAMS is omitted.
    */
   private fun stringifyRequestBody(request: Request): String = try {
      val copy = request.newBuilder().build()
      val buffer = Buffer()
      copy.body?.writeTo(buffer)
      buffer.readUtf8()
   } catch (e: IOException) {
      ""
   }

   private fun isLoggedRequest(request: Request): Boolean {
      val url = request.url.toUrl().toString()
      return LOGGED_API_FUNCTIONS.any { url.contains(it) }
   }
}
