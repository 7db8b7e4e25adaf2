/*
 * Reports the end of delivery-point creation as an "address_created" event. It is sent on the
 * calling thread to Firebase as a Bundle and to AppsFlyer as a map with the same keys and values.
 * A debug line is logged first, under the logger's mutex.
 */
package com.cyrolor.io.analytics.events

import android.os.Bundle

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.office.OfficePaymentType

import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun trackCreateOutletFinish(
    outletType: OutletType,
    regionNameUk: String,
    cityNameUk: String,
    officePaymentType: OfficePaymentType?,
    isSuccess: Boolean?,
) {
    val logger = globalLogger
    // The mutex is taken only when Debug is enabled, and finally releases it even if implementLog
    // throws.
    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Debug, "PribeTorAnalytics", "trackCreateOutletFinish $outletType")
        } finally {
            mutex.release()
        }
    }

    val bundle = Bundle()
    // This when is used as an expression with no else, so it must cover every OutletType; adding a
    // type stops compilation here and in the map below until both are updated.
    bundle.putString("type_of_delivery_point", when(outletType) {
        OutletType.Home -> "home"
        OutletType.Office -> "office"
    })
    bundle.putString("region_delivery_point", regionNameUk)
    bundle.putString("city_delivery_point", cityNameUk)
    // Optional fields are left out when null: isSuccess false gives "address_agreed" = "no", while
    // null adds no key at all, and payment_type works the same way.
    isSuccess?.let { bundle.putString("address_agreed", if (it) "yes" else "no") }
    officePaymentType?.let {
        bundle.putString("payment_type", when(it) {
            OfficePaymentType.Cash -> "cash"
            OfficePaymentType.Invoice -> "invoice"
        })
    }
    firebaseAnalytics.logEvent("address_created", bundle)

    // The map takes non-null Any values, which is why the optional keys are only added inside let.
    val map = mutableMapOf<String, Any>()
    map["type_of_delivery_point"] = when(outletType) {
        OutletType.Home -> "home"
        OutletType.Office -> "office"
    }
    map["region_delivery_point"] = regionNameUk
    map["city_delivery_point"] = cityNameUk
    isSuccess?.let { map["address_agreed"] = if (it) "yes" else "no" }
    officePaymentType?.let { map["payment_type"] = when(it) {
        OfficePaymentType.Cash -> "cash"
        OfficePaymentType.Invoice -> "invoice"
    } }
    appsFlyerLib.logEvent(thisApp, "address_created", map)
}
