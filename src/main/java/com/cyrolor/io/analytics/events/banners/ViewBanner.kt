/*
 * Reports a banner coming into view, following the same steps as the click tracker: an optional
 * debug log line "trackViewBanner" with the promotion name, then a Firebase VIEW_PROMOTION event
 * and an AppsFlyer "view_promotion" event, each carrying promotion_name and creative_slot. The
 * slot comes from the location, so a Catalog banner named "spring" is sent with promotion_name
 * "spring" and creative_slot "catalog_slider".
 */
package com.cyrolor.io.analytics.events.banners

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics

import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import java.util.HashMap

internal fun trackViewBanner(
    promotionName: String,
    bannerLocation: BannerLocation
) {
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "trackViewBanner $promotionName"
        // The mutex is released in finally, so an exception from implementLog cannot leave the
        // logger locked for other callers.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "PribeTorAnalytics", message)
        } finally {
            mutex.release()
        }
    }
    val bundle = Bundle().apply {
        putString(
            /* key = */ "promotion_name",
            /* value = */ promotionName,
        )
        putString(
            /* key = */ "creative_slot",
            /* value = */ when (bannerLocation) {
                BannerLocation.Dashboard -> "dashboard_slider"
                BannerLocation.Catalog -> "catalog_slider"
            },
        )
    }
    firebaseAnalytics.logEvent(
        /* event = */ FirebaseAnalytics.Event.VIEW_PROMOTION,
        /* bundle = */ bundle,
    )
    // Uses the same keys and slot mapping as the Bundle above; edit the two together so both
    // services report identical values.
    val map = HashMap<String, Any?>().apply {
        put(
            "promotion_name",
            promotionName,
        )
        put(
            "creative_slot",
            when (bannerLocation) {
                BannerLocation.Dashboard -> "dashboard_slider"
                BannerLocation.Catalog -> "catalog_slider"
            }
        )
    }
    appsFlyerLib.logEvent(
        /* context = */ thisApp,
        /* eventName = */ "view_promotion",
        /* eventValues = */ map,
    )
}
