/*
 * Sends the email and full name to the EditAccountInfo request, using the locally saved values by
 * default. The values are stored locally only after the request returns, so if it throws, the
 * saved values stay as they were.
 */
package com.cyrolor.io.profile

import com.cyrolor.io.auth.getUserId
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import ic.base.annotations.Blocking
import ic.struct.map.finite.FiniteMap

@Blocking
fun uploadProfile(
    email: String? = savedEmail,
    fullName: String? = savedFullName,
) {
    sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "EditAccountInfo",
        params = FiniteMap(
            "ACCOUNT_ID" to getUserId(),
            "EMAIL" to email,
            "FIO" to fullName,
        ),
    )
    savedEmail = email
    savedFullName = fullName
}
