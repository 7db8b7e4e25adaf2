/*
 * Requests an outlet's delivery terms from the API and turns the reply into a DeliveryTime. The
 * "data" object is split into three parts by private parsers: weekday rules, rules for specific
 * dates, and accepted dates. These go into a DeliveryTimeEntity, which is wrapped in a response
 * object and passed through the mapper. A missing "data" object or a missing array gives empty
 * lists rather than an error.
 */
package com.cyrolor.io.deliverytime

import com.cyrolor.data.mapper.MapperDeliveryTimeEntityToDeliveryTime
import com.cyrolor.data.response.delivery.DeliveryDayOfWeekEntity
import com.cyrolor.data.response.delivery.DeliveryTime
import com.cyrolor.data.response.delivery.DeliveryTimeEntity
import com.cyrolor.data.response.delivery.DeliveryTimeResponse
import com.cyrolor.data.response.delivery.TermsDateDetailEntity
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

fun getDeliveryTimeFromServer(
    phoneNumber: String,
    outletId: String
): DeliveryTime {
    
    val map = sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "DeliveryTime",
        params = FiniteMap(
            "PHONE" to phoneNumber,
            "OUTLET_ID" to if (outletId.isBlank()) null else outletId,
            "TERMS" to "1"
        ),
    )
    
    val data = map.getAsJsonObjectOrNull("data")
    
    // The weekday rules sit under a key equal to the outlet id; an empty id reads the "0" key
    // instead.
    val entity = DeliveryTimeEntity(
        deliveryDayOfWeek = parseDaysOfWeek(
            data,
            if (outletId.isNotEmpty()) outletId else "0"
        ),
        termsDateDetail = parseTermsDateDetail(data),
        acceptedDates = parseAcceptedDates(data)
    )
    
    // isSuccess is set to true without reading any flag from the reply.
    val response = DeliveryTimeResponse(
        deliveryTimeEntity = entity,
        isSuccess = true
    )
    
    // A new mapper is created on each call to turn the entity into the domain DeliveryTime.
    return MapperDeliveryTimeEntityToDeliveryTime().apply(
        response.deliveryTimeEntity
    )
    
}

private fun parseDaysOfWeek(
    response: JsonObject?,
    key: String
): List<DeliveryDayOfWeekEntity> {
    
    // An absent response or an absent array under this key both give an empty list.
    val array = response?.getAsJsonArrayOrNull(key) ?: return emptyList()
    
    val result = DefaultEditableList<DeliveryDayOfWeekEntity>()
    for (index in 0L until array.length) {
        // Every element must be a JSON object; any other element makes the cast throw and ends the
        // whole request.
        val json = array.get(index) as JsonObject
        result.add(
            DeliveryDayOfWeekEntity(
                dayOfWeek = json.getAsStringOrNull("DAY_OF_WEEK"),
                timeFrom = json.getAsStringOrNull("TIME_FROM"),
                timeTo = json.getAsStringOrNull("TIME_TO"),
                interval = json.getAsFloat32OrNull("INTERVAL"),
                admissionTo = json.getAsStringOrNull("ADMISSION_TO"),
                timeAcceptingOrdersToday = json.getAsStringOrNull("TIME_ACCEPTING_ORDERS_TODAY")
            )
        )
    }
    // The list is frozen and then copied, so the caller gets its own Kotlin MutableList.
    result.freeze()
    return result.copyToKotlinMutableList()
    
}

private fun parseTermsDateDetail(
    response: JsonObject?
): List<TermsDateDetailEntity> {
    
    // The date-specific rules use the same fields as the weekday rules, with a DATE in place of
    // DAY_OF_WEEK.
    val array = response?.getAsJsonArrayOrNull("TERMS_DATE_DETAIL") ?: return emptyList()
    
    val result = DefaultEditableList<TermsDateDetailEntity>()
    for (index in 0L until array.length) {
        val json = array.get(index) as JsonObject
        result.add(
            TermsDateDetailEntity(
                date = json.getAsStringOrNull("DATE"),
                timeFrom = json.getAsStringOrNull("TIME_FROM"),
                timeTo = json.getAsStringOrNull("TIME_TO"),
                interval = json.getAsFloat32OrNull("INTERVAL"),
                admissionTo = json.getAsStringOrNull("ADMISSION_TO"),
                timeAcceptingOrdersToday = json.getAsStringOrNull("TIME_ACCEPTING_ORDERS_TODAY")
            )
        )
    }
    result.freeze()
    return result.copyToKotlinMutableList()
    
}

private fun parseAcceptedDates(
    response: JsonObject?
): List<String> {
    
    // Absent data or an absent "ACCEPTED_DATES" array gives an empty list.
    val array = response?.getAsJsonArrayOrNull("ACCEPTED_DATES") ?: return emptyList()
    
    val result = ArrayList<String>()
    for (index in 0L until array.length) {
        // Each element must be a string, or the cast throws.
        result.add(array.get(index) as String)
    }
    return result
    
}
