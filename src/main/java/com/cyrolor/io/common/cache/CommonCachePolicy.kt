/*
 * Accepts a cached value for the rest of the calendar day on which it was stored, judged by the
 * Ukrainian locale, with no age limit. A value stored at 00:01 stays usable until midnight.
 */
package com.cyrolor.io.common.cache

import ic.system.funs.getCurrentEpochTimeMs
import ic.util.cache.policy.CacheDirective
import ic.util.cache.policy.CachePolicy
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.funs.areSameDay

object CommonCachePolicy : CachePolicy<Any>() {

    override fun getDirective(value: Any, isDiscarded: Boolean, time: Time): CacheDirective {
        val now = Time(getCurrentEpochTimeMs())
        return if (areSameDay(now, time, Locale.ukrainian)) {
            if (isDiscarded) CacheDirective.AcceptIfFailed
            else CacheDirective.Accept
        } else {
            CacheDirective.Reject
        }
    }

}
