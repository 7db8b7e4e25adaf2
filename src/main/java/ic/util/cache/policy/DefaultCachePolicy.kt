/*
 * Returns AcceptIfFailed for a discarded value and Accept otherwise, ignoring both the value and
 * its time.
 */
package ic.util.cache.policy

import ic.util.time.Time

class DefaultCachePolicy : CachePolicy<Any?>() {

    override fun getDirective(
        value: Any?,
        isDiscarded: Boolean,
        time: Time
    ): CacheDirective {

        if (isDiscarded) return CacheDirective.AcceptIfFailed

        return CacheDirective.Accept
    }

}
