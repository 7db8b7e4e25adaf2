/*
 * Declares suspending auth calls: token refresh, and password recovery from phone, password and
 * SMS code, which may throw MessageException.
 */
package com.cyrolor.data.io.auth_old

import com.cyrolor.data.io.BaseApi
import com.cyrolor.data.response.auth.RecoverPasswordRequest
import ic.base.throwables.MessageException

 interface AuthApi : BaseApi {
	suspend fun updateToken(): String

	@Throws(MessageException::class)
	suspend fun recoverPassword(
		phone: String,
		password: String,
		smsCode: String
	): RecoverPasswordRequest

}
