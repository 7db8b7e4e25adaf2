/*
 * Sends the filled questionnaire to the CreateOutletAnket endpoint as parameters of a GET request.
 * It then clears the questionnaire cache so that getQuestionnaire fetches it again.
 */
package com.cyrolor.io.questionnaire

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.struct.map.finite.FiniteMap

fun saveQuestionnaire(
    phone: String,
    outletId: String?,
    birthday: String,
    familyCount: Int,
    children: String,
    childrenBirthdays: String? = null,
    communication: String,
    waterUsage: String
) {
    sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "CreateOutletAnket",
        params = FiniteMap(
            "PHONE" to phone,
            "OUTLET_ID" to outletId,
            "BIRTHDAY" to birthday,
            "NUMBER_FAMILY" to "$familyCount",
            "CHILDREN" to children,
            "BIRTHDAYS_CHILDREN" to childrenBirthdays,
            "COMUNICATION" to communication,
            "WATER_USAGE" to waterUsage
        )
    )

    // This is skipped if the request throws, which leaves the old cached questionnaire in place.
    clearQuestionnaireCache()
}
