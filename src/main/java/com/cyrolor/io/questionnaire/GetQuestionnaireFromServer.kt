/*
 * Requests one outlet's questionnaire from the GetOutletAnket endpoint and maps the JSON under
 * data onto a new Questionnaire. Absent fields become defaults.
 */
package com.cyrolor.io.questionnaire

import com.cyrolor.data.model.StringValueWrapper
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.questionnaire.Questionnaire
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

fun getQuestionnaireFromServer(outletId: String): Questionnaire {
    // The outlet id is the only parameter, and failures of this authorized request are not caught
    // here.
    val response =  sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetOutletAnket",
        params = FiniteMap(
            "OUTLET_ID" to outletId
        )
    )

    // Without a data object, every field below reads as absent: empty lists, familyCount 1,
    // hasChildren false and a null birthday.
    val data = response.getAsJsonObjectOrNull("data") ?: JsonObject()
    val birthDate = data.getAsStringOrNull("BIRTHDAY")
    // An object that exists but has no string Value throws RuntimeException instead of being
    // skipped. The same holds for the two similar blocks below.
    val waterUsage = data.getAsJsonObjectOrNull("WATER_USAGE")?.let { json ->
        json.getAsStringOrNull("Value").let {
            StringValueWrapper(
                value = it ?: throw RuntimeException("key: Value")
            )
        }
    }
    val communications = data.getAsJsonObjectOrNull("COMUNICATION")?.let { json ->
        json.getAsStringOrNull("Value").let {
            StringValueWrapper(
                value = it ?: throw RuntimeException("key: Value")
            )
        }
    }
    val familyCount = data.getAsInt32OrNull("NUMBER_FAMILY")
    val hasChildren = data.getAsBooleanOrNull("CHILDREN")
    val childrenBirthDates = data.getAsJsonObjectOrNull("BIRTHDAYS_CHILDREN")?.let { json ->
        json.getAsStringOrNull("Value").let {
            StringValueWrapper(
                value = it ?: throw RuntimeException("key: Value")
            )
        }
    }

    return Questionnaire().apply {
        this.birthday = birthDate
        // mapNotNull drops any entry for which fromString returns null, so unrecognized codes
        // disappear without an error.
        this.waterUsage.addAll(
                waterUsage?.values?.let { list ->
                    list.mapNotNull { Questionnaire.WaterUsage.fromString(it) }
                } ?: emptyList()
                )
        this.communications.addAll(
                communications?.values?.let { list ->
                    list.mapNotNull { Questionnaire.Communication.fromString(it) }
                } ?: emptyList()
                )

        this.familyCount = familyCount ?: 1
        this.hasChildren = hasChildren ?: false
        // Each child gets its position as its index, so three dates become children 0, 1 and 2 in
        // server order.
        this.children.addAll(
                childrenBirthDates?.values?.let { list ->
                    list.mapIndexed { index, birthDate -> Questionnaire.Child(index, birthDate) }
                } ?: emptyList()
                )
    }
}
