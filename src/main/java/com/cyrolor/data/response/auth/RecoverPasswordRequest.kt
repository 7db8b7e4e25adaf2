/*
 * Sealed outcome of password recovery: a token on success, or an error message.
 */
package com.cyrolor.data.response.auth

sealed class RecoverPasswordRequest {
    data class Success(
        val token: String,
    ) : RecoverPasswordRequest()

    data class Error(
        val errorMessage: String
    ) : RecoverPasswordRequest()
}
