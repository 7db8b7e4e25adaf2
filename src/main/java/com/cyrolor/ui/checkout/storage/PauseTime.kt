/*
 * Persists openTime as epoch milliseconds in Checkout prefs; when unset, it reads as negative
 * infinity.
 */
package com.cyrolor.ui.checkout.storage

import ic.storage.prefs.Prefs
import ic.util.time.Time

val prefs = Prefs("Checkout")

var openTime: Time
    get() = prefs.getInt64OrNull("openTime")?.let { Time(it) } ?: Time.negativeInfinity
    set(value) { prefs["openTime"] = value.epochMs }
