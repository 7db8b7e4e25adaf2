/*
 * Asks the server to send a password-reset SMS with a GET "ResetPassword" request. Unlike the
 * login request, the phone is sent unchanged, and errors propagate to the caller.
 */
package com.cyrolor.io.auth

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap

@Throws(IoException::class, MessageException::class, HttpException::class, UnableToParseException::class, Exception::class)
fun requestSmsCodeForResetPass(phone: String) {
    sendPribeTorApiRequest(
        httpMethod         = "GET",
        requestType        = "ResetPassword",
        params = FiniteMap("PHONE" to phone),
    )
}
