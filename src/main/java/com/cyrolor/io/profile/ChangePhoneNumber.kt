/*
 * Changes the phone number in two steps. requestChangePhoneNumber sends only the new number, then
 * changePhoneNumber sends it again with the SMS code to the same SetNewPhoneNumber request. Both
 * calls block.
 */
package com.cyrolor.io.profile

import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.base.annotations.Blocking
import ic.base.throwables.WrongValueException
import ic.struct.map.finite.FiniteMap

@Blocking
fun requestChangePhoneNumber(
    newPhoneNumber: String,
) {
    sendAuthorizedPribeTorApiRequest(
        httpMethod = "POST",
        requestType = "SetNewPhoneNumber",
        params = FiniteMap(
            "PHONE" to newPhoneNumber.substring(3),
        )
    )
}

@Blocking
fun changePhoneNumber(
    newPhoneNumber: String,
    otpCode: String,
) {
    try {
        sendAuthorizedPribeTorApiRequest(
            httpMethod = "POST",
            requestType = "SetNewPhoneNumber",
            params = FiniteMap(
                "PHONE" to newPhoneNumber.substring(3),
                "SMS_CODE" to otpCode,
            )
        )
    } catch (e: PribeTorApiException) {
        when (e.code) {
            // Code 604 is rethrown as WrongValueException.Runtime with the same message; every
            // other API error propagates unchanged.
            604 -> throw WrongValueException.Runtime(e.message)
            else -> throw e
        }
    }
}
