/*
 * Fetches the outlet list with a FindOutlets POST request, turns each JSON object in its data
 * array into an Outlet, and logs how long the call took. An object is dropped by throwing Skip
 * when CLOSED is "Y" or its ID is null or blank; the per-element catch swallows Skip, so the loop
 * goes on to the next element. Missing optional fields become null, an empty string, false or
 * zero, depending on the field. The timing is logged in a finally block, so it is recorded even
 * when the request or parsing throws.
 */
package com.cyrolor.io.outlets.get

import com.cyrolor.data.db.entity.outlets.Pickup
import com.cyrolor.data.db.entity.outlets.Schedule
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.outlet.Outlet
import ic.base.escape.skip.Skip
import ic.base.strings.ext.replaceAll
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.currentLocale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.ArrayList

/**
 * start is the epoch time in milliseconds before the request; the finally block subtracts it from
 * the time at exit.
 */
fun getOutletsFromServer(): List<Outlet> = getCurrentEpochTimeMs().let { start ->
    try {
        // The phone number is sent with every "+38" removed from it. When the response has no data
        // array, the empty JsonArray makes the loop run zero times and an empty list is returned.
        val data = sendAuthorizedPribeTorApiRequest(
            httpMethod = "POST",
            requestType = "FindOutlets",
            params = FiniteMap(
                "PHONE" to PribeTorPrefs.phoneNumber.replaceAll("+38", ""),
                "LOGGING" to "false"
            ),
        ).getAsJsonArrayOrNull("data") ?: JsonArray()
        val outlets: EditableList<Outlet> = DefaultEditableList()
        // Indices are Long because the JsonArray length is read as a Long here.
        for (index in 0L until data.length) {
            // Skip drops the current outlet
            try {
                // The cast throws ClassCastException for an element that is not an object; only
                // Skip is caught, so that error leaves the whole function instead of dropping just
                // that element.
                val jsonElement = data.get(index) as JsonObject
                // Arguments are evaluated in order, so the CLOSED check runs before ID is read,
                // and either Skip is thrown before add is reached, leaving the list unchanged.
                // Pickup name and address are nested objects read under "RU" when the locale
                // language is ru and under "UK" for any other language.
                outlets.add(
                    Outlet(
                        apNumber = jsonElement.getAsStringOrNull("AP_NUMBER").orEmpty(),
                        aquaPoints = jsonElement.getAsInt32OrNull("AQUA_POINTS"),
                        bottles = jsonElement.getAsInt32OrNull("BOTTLES"),
                        branchId = jsonElement.getAsStringOrNull("BRANCH_ID").orEmpty(),
                        cityId = jsonElement.getAsStringOrNull("CITY").orEmpty(),
                        cityName = jsonElement.getAsStringOrNull("CITY_NAME").orEmpty(),
                        closed = jsonElement.getAsStringOrNull("CLOSED")
                            .also { if (it == "Y") throw Skip.instance },
                        closedDate = jsonElement.getAsStringOrNull("CLOSE_DATE"),
                        comment = jsonElement.getAsStringOrNull("COMMENT"),
                        floor = jsonElement.getAsStringOrNull("FLOOR"),
                        franch = jsonElement.getAsBooleanOrNull("FRANCH"),
                        house = jsonElement.getAsStringOrNull("HOUSE").orEmpty(),
                        outletId = jsonElement.getAsStringOrNull("ID")
                            .let { if (it.isNullOrBlank()) throw Skip.instance else it },
                        memberLp = jsonElement.getAsBooleanOrNull("MEMBER_LP") ?: false,
                        name = jsonElement.getAsStringOrNull("NAME"),
                        newClient = jsonElement.getAsBooleanOrNull("NEW_CLIENT"),
                        paySystemString = jsonElement.getAsStringOrNull("PAYSYSTEM"),
                        questionnaire = jsonElement.getAsBooleanOrNull("QUESTIONNAIRE"),
                        stock_id = jsonElement.getAsBooleanOrNull("STOCK_ID"),
                        street = jsonElement.getAsStringOrNull("STREET").orEmpty(),
                        typeString = jsonElement.getAsStringOrNull("TYPE"),
                        referralState = jsonElement.getAsStringOrNull("REFERRAL_PROGRAMM"),
                        greenTorba = jsonElement.getAsInt32OrNull("GREEN_TORBA") ?: 0,
                        maxGreenTorba = jsonElement.getAsInt32OrNull("MAX_GREEN_TORBA") ?: 0,
                        isMindboxAvailable = jsonElement.getAsBooleanOrNull("MIND_BOX_TEST") ?: false,
                        serverAddressPaymentForms = (jsonElement.getAsJsonArrayOrNull("FORMS_PAYMENT") ?: JsonArray())
                            .let { array ->
                                val formsPayment = ArrayList<String>()
                                // Each FORMS_PAYMENT element is cast to String; a missing array
                                // gives an empty list, whereas the pickup's payment methods stay
                                // null when their array is absent.
                                for (formIndex in 0L until array.length) {
                                    formsPayment.add(array.get(formIndex) as String)
                                }
                                formsPayment
                            },
                        pickup = jsonElement.getAsJsonObjectOrNull("PICKUP")?.let { pickupJson ->
                            Pickup(
                                name = pickupJson.getAsJsonObjectOrNull("NAME")
                                    ?.getAsStringOrNull(
                                        when (currentLocale.languageCode) {
                                            "ru" -> "RU"
                                            else -> "UK"
                                        }
                                    ),
                                address = pickupJson.getAsJsonObjectOrNull("ADDRESS")
                                    ?.getAsStringOrNull(
                                        when (currentLocale.languageCode) {
                                            "ru" -> "RU"
                                            else -> "UK"
                                        }
                                    ),
                                paymentMethods = pickupJson.getAsJsonArrayOrNull("FORMS_PAYMENT")
                                    ?.let { array ->
                                        val formsOfPayment = ArrayList<String>()
                                        for (formIndex in 0L until array.length) {
                                            formsOfPayment.add(array.get(formIndex) as String)
                                        }
                                        formsOfPayment
                                    },
                                schedule = pickupJson.run {
                                    // Accepts the schedule array under either the upper-case or
                                    // the mixed-case key, trying the upper-case key first; if
                                    // neither is present, schedule is null.
                                    getAsJsonArrayOrNull("SCHEDULE") ?: getAsJsonArrayOrNull("Schedule")
                                }?.let { array ->
                                    val schedules = ArrayList<Schedule>()
                                    for (scheduleIndex in 0L until array.length) {
                                        // Each schedule entry must be an object with DAY_OF_WEEK,
                                        // TIME_FROM and TIME_TO; an absent field makes !! throw
                                        // NullPointerException, which is not a Skip and so
                                        // propagates out of the function.
                                        val scheduleJson = array.get(scheduleIndex) as JsonObject
                                        schedules.add(
                                            Schedule(
                                                dayOfWeek = scheduleJson.getAsStringOrNull("DAY_OF_WEEK")!!,
                                                timeFrom = scheduleJson.getAsStringOrNull("TIME_FROM")!!,
                                                timeTo = scheduleJson.getAsStringOrNull("TIME_TO")!!
                                            )
                                        )
                                    }
                                    schedules
                                },
                                availableInterval = pickupJson.getAsInt32OrNull("HORIZON") ?: 0,
                                telephone = pickupJson.getAsStringOrNull("TELEPHONE")
                            )
                        },
                    )
                )
            } catch (skip: Skip) {}
        }
        // Runs only after the loop, so every outlet that was not skipped is in the list before it
        // is frozen and returned.
        outlets.freeze()
        outlets
    } finally {
        (getCurrentEpochTimeMs() - start).let { performance ->
            val logger = globalLogger
            // Elapsed time is logged only at Debug level, and nothing is written unless that level
            // is enabled on the global logger.
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                // The logger is used as a Mutable and its mutex is held around implementLog. The
                // release sits in an inner finally, so the mutex is freed even if logging throws.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    // The message is "FindOutlets" followed by the elapsed milliseconds; a call
                    // that started at 1000 and ended at 1250 logs "FindOutlets 250".
                    logger.implementLog(level, "PribeTorPerformance", "FindOutlets $performance")
                } finally {
                    mutex.release()
                }
            }
        }
    }
}
