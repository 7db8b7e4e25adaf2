/*
 * Decides whether cached checkout data may be used, combining the same-day rule with an age limit.
 * For example, data stored at 23:30 and checked at 00:30 is rejected even though it is only one
 * hour old.
 */
package com.cyrolor.io.common.cache

import ic.system.funs.getCurrentEpochTimeMs
import ic.util.cache.policy.CacheDirective
import ic.util.cache.policy.CachePolicy
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.funs.areSameDay

object CheckoutCachePolicy : CachePolicy<Any>() {

    override fun getDirective(value: Any, isDiscarded: Boolean, time: Time): CacheDirective {
        val now = Time(getCurrentEpochTimeMs())
        // Both conditions must hold. The day boundary is judged by the Ukrainian locale, and the
        // age is the difference in epoch milliseconds between now and the stored time.
        return if (
            areSameDay(now, time, Locale.ukrainian) &&
            // Cached checkout data is valid for two hours
            Duration(now.epochMs - time.epochMs) < Duration(2L * 60 * 60 * 1000)
        ) {
            // A fresh entry that was already discarded is offered only as a fallback if loading
            // fails. A fresh entry that was not discarded is accepted outright.
            if (isDiscarded) CacheDirective.AcceptIfFailed
            else CacheDirective.Accept
        } else {
            CacheDirective.Reject
        }
    }

}
