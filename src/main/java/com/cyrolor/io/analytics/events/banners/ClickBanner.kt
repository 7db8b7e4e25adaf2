/*
 * Reports a tap on a promotional banner to both Firebase Analytics and AppsFlyer. If debug logging
 * is enabled, it first writes "trackClickBanner" followed by the promotion name. It then builds
 * the same two fields, promotion name and creative slot, twice: once as a Firebase Bundle for the
 * SELECT_PROMOTION event and once as a map for the AppsFlyer "select_promotion" event. The two
 * sends happen one after the other on the calling thread.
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

internal fun trackClickBanner(
    promotionName: String,
    bannerLocation: BannerLocation
) {
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "trackClickBanner $promotionName"
        // Holding the logger's mutex stops this line from interleaving with other log writes; the
        // cast throws ClassCastException if globalLogger is not Mutable.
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
        /* event = */ FirebaseAnalytics.Event.SELECT_PROMOTION,
        /* bundle = */ bundle,
    )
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
        /* eventName = */ "select_promotion",
        /* eventValues = */ map,
    )
}
