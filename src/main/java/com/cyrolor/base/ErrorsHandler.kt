/*
 * Turns a throwable from a network call into an Error. HTTP failures have their error body read
 * with Gson. They become BACKEND only when that body holds a non-empty text. Timeouts and
 * connection or host lookup failures get their own types, and everything else is UNKNOWN.
 */
package com.cyrolor.base

import com.google.gson.Gson
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorsHandler {

    fun handleError(throwable: Throwable): Error {
        when (throwable) {
            is HttpException -> {
                val statusCode = throwable.code()
                val response = throwable.response()

                // Example with status 422: a body with text gives BACKEND with the API error and
                // 422. A body without text gives UNKNOWN with no status code. A body that fails to
                // parse gives UNKNOWN but keeps 422. No body gives UNKNOWN with no status code.
                return if (response?.errorBody()?.charStream() != null) {
                    try {
                        val gson = Gson()
                        val errorResponse = gson.fromJson(response.errorBody()!!.charStream(), ApiErrorResponse::class.java)
                        if ((errorResponse.text ?: "").isNotEmpty()) {
                            Error(
                                type = Error.Type.BACKEND,
                                throwable = throwable,
                                error = Error.ApiError(errorResponse.type, errorResponse.text!!),
                                statusCode = statusCode
                            )
                        } else {
                            Error(type = Error.Type.UNKNOWN, throwable = throwable)
                        }
                    } catch (e: Throwable) {
                        Error(type = Error.Type.UNKNOWN, throwable = throwable, statusCode = statusCode)
                    }
                } else {
                    Error(type = Error.Type.UNKNOWN, throwable = throwable)
                }
            }
            else -> {
                // Failures other than HTTP ones are printed before being mapped.
                throwable.printStackTrace()
                return when (throwable) {
                    is SocketTimeoutException -> Error(
                        type = Error.Type.TIMEOUT,
                        throwable = throwable
                    )
                    is ConnectException, is UnknownHostException -> Error(
                        type = Error.Type.CONNECTION,
                        throwable = throwable
                    )
                    else -> Error(type = Error.Type.UNKNOWN, throwable = throwable)
                }
            }
        }
    }
}
