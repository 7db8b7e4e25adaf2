/*
 * Outcome of a water consumption request: either the consumption data or an error code with its
 * message.
 */
package com.cyrolor.data.io.model

import com.cyrolor.data.response.main.WaterConsumptionData

sealed class WaterConsumptionResponse {
    data class Success(val waterConsumptionData: WaterConsumptionData) : WaterConsumptionResponse()
    data class Error(val errorCode: Int, val errorMessage: String) : WaterConsumptionResponse()
}
