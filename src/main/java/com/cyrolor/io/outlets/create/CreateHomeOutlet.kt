/*
 * Creates a home delivery outlet through a CreateNewOutlet POST, reports the outcome to analytics
 * and then reloads the outlets. Two API error codes are turned into dedicated singleton
 * exceptions. Every failure is tracked as unsuccessful and then rethrown. On success the outlets
 * cache is cleared and fetched again, so the blocking call makes several round trips.
 */
package com.cyrolor.io.outlets.create

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.analytics.events.trackCreateOutletFinish
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.io.outlets.get.getCurrentOutletOrNull
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street
import com.cyrolor.model.outlet.OutletType

import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.util.code.json.JsonObject

@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    PribeTorApiException::class,
    DeliveryImpossibleException::class,
    RequestCreatedException::class,
    Exception::class
)
internal fun createHomeOutlet(
    region: Region,
    city: City,
    street: Street,
    houseNumber: String,
    entrance: String?,
    floor: String?,
    apartment: String,
    firstName: String,
    lastName: String,
    patronymic: String,
    intercomCode: String?,
    hasLift: Boolean
) {
    try {
        try {
            // STREET_ID is filled only for an existing street and STREET_TEXT only for a custom
            // one; the field that does not apply is sent as null. OUTLET_ID falls back to an empty
            // string when there is no current outlet.
            sendAuthorizedPribeTorApiRequest(
                httpMethod = "POST",
                requestType = "CreateNewOutlet",
                bodyJson = JsonObject(
                    "REGION_ID" to region.id,
                    "DISTRICT_ID" to city.districtId,
                    "CITY_ID" to city.id,
                    "STREET_ID" to (street as? Street.Existing)?.id,
                    "STREET_TEXT" to (street as? Street.Custom)?.fullName,
                    "HOUSE" to houseNumber,
                    "TYPE" to "HOME",
                    "ENTRANCE" to entrance,
                    "FLOOR" to floor,
                    "APARTMENT" to apartment,
                    "NAME" to firstName,
                    "SURNAME" to lastName,
                    "PATRONYMIC" to patronymic,
                    "PHONE" to PribeTorPrefs.phoneNumber.let {
                        // Drops a leading +38 country code, so +380501234567 is sent as
                        // 0501234567.
                        if (it.startsWith("+38")) it.getSubstring(3, it.length) else it
                    },
                    "OUTLET_ID" to (getCurrentOutletOrNull()?.outletId ?: ""),
                    "FIND_OUT" to "",
                    "INTERCOM" to intercomCode,
                    "LIFT" to hasLift
                ),
            )
        } catch (exception: PribeTorApiException) {
            // Code 701 becomes DeliveryImpossibleException and 702 becomes
            // RequestCreatedException. For any other code, the original exception is rethrown from
            // inside the when.
            throw when (exception.code) {
                701 -> DeliveryImpossibleException
                702 -> RequestCreatedException
                else -> throw exception
            }
        }
    } catch (exception: Throwable) {
        // Every throwable, including the two mapped exceptions, is recorded as a failed creation
        // and then rethrown unchanged.
        trackCreateOutletFinish(
            outletType = OutletType.Home,
            regionNameUk = region.nameUk,
            cityNameUk = city.nameUk,
            officePaymentType = null,
            isSuccess = false
        )
        throw exception
    }
    // Reached only when the request returned normally, so success is tracked before the outlets
    // are refreshed.
    trackCreateOutletFinish(
        outletType = OutletType.Home,
        regionNameUk = region.nameUk,
        cityNameUk = city.nameUk,
        officePaymentType = null,
        isSuccess = true
    )
    // The cache is cleared first so that getOutlets fetches the new outlet. If the reload throws,
    // the error propagates even though success was already tracked.
    clearOutletsCache()
    getOutlets()
}
