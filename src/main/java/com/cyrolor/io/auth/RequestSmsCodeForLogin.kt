/*
 * Asks the server to send a login SMS code with a blocking POST "smsAuth" request that carries the
 * phone. Errors from the request propagate to the caller.
 */
package com.cyrolor.io.auth

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap

@Blocking
@Throws(IoException::class, MessageException::class, HttpException::class, UnableToParseException::class, Exception::class)
fun requestSmsCodeForLogin(phoneNumber: String) {
    sendPribeTorApiRequest(
        httpMethod             = "POST",
        requestType            = "smsAuth",
        params     = FiniteMap(
            "PHONE" to if (phoneNumber.startsWith("+380")) phoneNumber.getSubstring(3, phoneNumber.length) else phoneNumber,
        )
    )
}
