/*
 * Reads the cache's value, discard flag and time together under the cache's mutex, then asks the
 * given policy for a directive and turns it into the matching CacheResult carrying that value. The
 * policy runs after the mutex is released, so it judges the snapshot even if the cache changes in
 * the meantime.
 */
package ic.util.cache.ext

import ic.base.escape.skip.Skip
import ic.ifaces.mutable.Mutable
import ic.util.cache.Cache0
import ic.util.cache.policy.CacheDirective
import ic.util.cache.policy.CachePolicy
import ic.util.cache.policy.CacheResult
import ic.util.time.Time

fun <Value> Cache0<Value>.get(policy: CachePolicy<in Value>): CacheResult<Value> {

    try {

        // A cache that is not Mutable fails here with ClassCastException, which is not caught
        // below.
        this as Mutable

        val
        value: Value
        val
        isDiscarded: Boolean
        val
        time: Time

        // Read a consistent snapshot of the cache state while holding its mutex
        mutex.seize()
        try {
            value = valueOrSkip
            isDiscarded = this@get.isDiscarded
            time = this@get.time
        } finally {
            mutex.release()
        }

        return policy.getDirective(value, isDiscarded, time).let { directive ->

            when (directive) {
                CacheDirective.Accept -> CacheResult.Accept(value)
                CacheDirective.AcceptButLoadInBackground -> CacheResult.AcceptButLoadInBackground(
                    value = value
                )
                CacheDirective.Reject -> CacheResult.Reject
                CacheDirective.AcceptIfFailed -> CacheResult.AcceptIfFailed(value)
            }
        }

    } catch (skip: Skip) {
        // Any Skip thrown inside the try yields Reject instead of propagating.
        return CacheResult.Reject
    }
}
