/*
 * Represents a water consumption result as loaded data, an error message, or a need for
 * authentication, so callers branch with a when.
 */
package com.cyrolor.data.model

import com.cyrolor.data.response.main.WaterConsumptionData

sealed class WaterConsumptionState {
    data class Success(val waterConsumptionData: WaterConsumptionData) : WaterConsumptionState()
    data class Error(val errorMessage: String) : WaterConsumptionState()
    object NeedAuth : WaterConsumptionState()
}
