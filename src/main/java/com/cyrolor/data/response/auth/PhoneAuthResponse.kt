/*
 * Sealed result of phone authentication: either session details (token, account id, email, fio) or
 * an error code with its message.
 */
package com.cyrolor.data.response.auth

sealed class PhoneAuthResponse {
    data class Success(
        val token: String,
        val accountId: String,
        val email: String,
        val fio: String,
    ) : PhoneAuthResponse()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ) : PhoneAuthResponse()
}
