package com.cyrolor.data.io.utils.ktor.client.base

import android.util.Log
import com.cyrolor.data.api.interceptors.FirebaseLoggingInterceptor
import com.cyrolor.data.io.auth_old.field.authApi
import com.cyrolor.data.io.utils.ktor.json.boolean_.getAsBooleanOrNull
import com.cyrolor.data.io.utils.ktor.json.element.getAsNamedJsonElementOrNull
import com.cyrolor.data.io.utils.ktor.json.integer.getAsIntegerOrNull
import com.cyrolor.data.io.utils.ktor.json.`object`.getAsJsonObjectOrNull
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.features.pribeTorApi
import com.cyrolor.io.common.webapi.APP_ID
import com.cyrolor.io.common.webapi.APP_KEY
import com.cyrolor.io.common.webapi.backendUrl
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.takeFrom
import io.ktor.http.path
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.koin.java.KoinJavaComponent

/**
 * Чтобы получить [HttpClient] с логированием запросов
 */
fun getHttpClient(): HttpClient = getHttpClient {}

fun getHttpClient(
    block: HttpClientConfig<*>.() -> Unit = {},
): HttpClient = HttpClient(OkHttp).config {

    install(Logging) {
        logger = object : Logger {
            override fun log(message: String) {
                Log.i("SendHttpRequest", message)
            }
        }
        this.level = LogLevel.INFO
    }

    // Caller settings run after Logging is installed, so they can add to or override it.
    block()
}

/**
 * Чтобы получить [HttpClient] с запросом на вызов определенной ветки на сервере с большим таймаутом.
 */
fun getHttpClient(endpoint: String): HttpClient {
    return getHttpClient {

        install(HttpTimeout) {
            // 16_000 * 1000 = 16,000,000 ms (about 4.4 hours) for request and connect; the socket
            // timeout is ten times that, 160,000,000 ms.
            val timeOutMillis: Long = 16_000 * 1000
            this.requestTimeoutMillis = timeOutMillis
            this.connectTimeoutMillis = timeOutMillis
            this.socketTimeoutMillis = timeOutMillis * 10
        }

        defaultRequest {
            url {
                // HTTPS to the backend host, or the scheme and host of the pribetor.backend setting.
                takeFrom(backendUrl ?: "https://backend.example/")
                path("apiAkvaServis/")
                parameters.append("controller", pribeTorApi.controllerParameterValue)
                // Every call goes to the same path; the endpoint travels only as the enc_request
                // query parameter.
                parameters.append("enc_request", endpoint)
            }

            headers {
                append("app-id", APP_ID)
                append("app-key", APP_KEY)
            }
        }
    }
}

/**
 *
 * если получаем ошибку с кодом 606 (неактуальный токен) то запускаем авторизацию и повторяем запрос
 */
@Suppress("KotlinConstantConditions")
suspend fun <R> getHttpClientWithAutoUpdateToken(
    endpoint: String,
    requestBlock: suspend (HttpClient) -> HttpResponse,
    resultBlock: suspend (HttpResponse) -> R,
): R {
    val prefs: Lazy<PribeTorPrefs> = KoinJavaComponent.inject(PribeTorPrefs::class.java)

    val response: HttpResponse =
        makeRequest(endpoint = endpoint, function = requestBlock, prefs = prefs)
    // Only the first response is logged here; the retried one is not.
    FirebaseLoggingInterceptor.logToFirebaseIfNeed(response)

    if (response.needUpdateToken().not()) {
        //  если ошибки нет или это ошибка, но не неактуальный токен
        return resultBlock(response)
    }

    return try {
        // действительно нужно обновить токен
        authApi.updateToken()

        // обновление токена произошло и сразу же вызываем обработчик запроса с уже новым (возможно изменившимся) токеном
        resultBlock(makeRequest(endpoint, requestBlock, prefs))
    } catch (_: Exception) {
        // If the token update, the second request or resultBlock on the retry throws, the caller
        // gets the first response instead. Only one retry is ever made.
        resultBlock(response)
    }
}

/**
 * получаем [this] [HttpResponse] как String,
 * преобразуем в JSON
 * проверяем ошибку из варианта
{
"success":false,
"data": {
"ERROR": {
"CODE": 606,
"MESSAGE":"..."
"DETAIL":"..."
}
}
}
 */
private suspend fun HttpResponse.needUpdateToken(): Boolean {
    val jsonElement: JsonElement = try {
        Json.parseToJsonElement(body<String>())
    } catch (e: Exception) {
        // A body that is not JSON counts as "no token error", so the response goes straight to
        // resultBlock.
        return false
    }

    // This only checks that "success" is a boolean, not its value. A body without it is never
    // treated as an expired token.
    if (jsonElement.getAsBooleanOrNull("success") != null) {
        return jsonElement.getAsNamedJsonElementOrNull("data")
            ?.getAsJsonObjectOrNull("ERROR")
            ?.getAsIntegerOrNull("CODE") == 606
    } else {
        return false
    }
}

private suspend fun makeRequest(
    endpoint: String,
    function: suspend (HttpClient) -> HttpResponse,
    prefs: Lazy<PribeTorPrefs>
): HttpResponse = getHttpClient(endpoint).config {
        defaultRequest {
            headers {
                // The token is read from prefs at each call, and a new client is built each time,
                // so the retry after updateToken sends the current token.
                append("Token", prefs.value.token)
            }
        }
    }.use { client -> function(client) }
