/*
 * Sends a POST "GetWaterConsumption" request for one outlet and turns the JSON reply into a
 * WaterConsumptionData, filling gaps with defaults.
 */
package com.cyrolor.io.consumption

import com.cyrolor.data.response.main.WaterConsumptionData
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.base.throwables.MessageException
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

fun getWaterConsumptionFromServer(outletId: String): WaterConsumptionData {
    
    val map = sendAuthorizedPribeTorApiRequest(
        httpMethod = "POST",
        requestType = "GetWaterConsumption",
        params = FiniteMap(
            "OUTLET_ID" to outletId
        )
    )
    
    // A missing or false "success" both throw; a reply with no "success" flag is treated as a
    // failure.
    if (map.getAsBooleanOrNull("success") != true) {
        throw MessageException("GetWaterConsumption request error")
    }
    
    // A missing "data" object becomes an empty one, so every field below falls back to its default
    // instead of failing.
    val data = map.getAsJsonObjectOrNull("data")
        
        ?: JsonObject()
    
    // Missing bottle counts become 0 and missing rates become 0f; rates are read as 64-bit numbers
    // and narrowed to Float. lastDay is the only field left null when absent.
    return WaterConsumptionData(
        alaskaBottles = data.getAsInt32OrNull(
            "ALASKA_BOTTLES"
        ) ?: 0,
        alaskaOnDay = data.getAsFloat64OrNull(
            "ALASKA_ON_DAY"
        )?.toFloat() ?: 0f,
        diffOrders = data.getAsFloat64OrNull(
            "DIFF_ORDERS"
        )?.toFloat() ?: 0f,
        lastDay = data.getAsStringOrNull(
            "LAST_DAY"
        ),
        morshinBottles = data.getAsInt32OrNull(
            "MORSHIN_BOTTLES"
        ) ?: 0
    )
}
