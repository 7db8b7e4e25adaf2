package com.cyrolor.io.payment.system.impl

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.payment.PaymentSystem

import ic.base.annotations.Blocking
import ic.ifaces.mutable.Mutable
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Returns null when the response has no "data" object; the request duration is logged at Debug
 * level either way.
 */
@Blocking
internal fun getPaymentSystemFromRemote(branchId: String): PaymentSystem? {
    val startTimeMeasureMs = getCurrentEpochTimeMs()
    try {
        val response = sendAuthorizedPribeTorApiRequest(
            httpMethod = "GET",
            requestType = "Paysystem",
            params = FiniteMap("BRANCH_ID" to branchId)
        )
        val data = response.getAsJsonObjectOrNull("data") ?: return null
        // Velvetec is chosen whenever the "velvetec" key is present, even if its value is not an
        // object: all its fields then read as absent, so payeeId falls back to an empty string.
        return if (data["velvetec"] != null) {
            data.getAsJsonObjectOrNull("velvetec").let {
                if (it == null) JsonObject() else it
            }.let {
                PaymentSystem.Velvetec(
                    payeeId = it.getAsStringOrNull("payeeId") ?: "",
                    login = it.getAsStringOrNull("login"),
                    password = it.getAsStringOrNull("password")
                )
            }
        } else {
            // Without a "velvetec" key, the easypay object and all three of its keys are required,
            // and a missing one throws.
            data.getAsJsonObjectOrNull("easypay")!!.let {
                PaymentSystem.EasyPay(
                    serviceKey3DS = it.getAsStringOrNull("serviceKey3DS")!!,
                    serviceKey2DS = it.getAsStringOrNull("serviceKey2DS")!!,
                    maxPrice2ds = it.getAsStringOrNull("maxPrice2ds")!!
                )
            }
        }
    } finally {
        // Request duration is logged on every exit path, including failures
        val time = getCurrentEpochTimeMs() - startTimeMeasureMs
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val message = "Paysystem $time"
            // The cast requires globalLogger to be Mutable.
            val loggerMutex = (logger as Mutable).mutex
            loggerMutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "PribeTorPerformance", message)
            } finally {
                loggerMutex.release()
            }
        }
    }
}
