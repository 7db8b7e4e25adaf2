/*
 * Base for policies that map a cached value, its discard flag and time to a CacheDirective;
 * default holds one shared DefaultCachePolicy.
 */
package ic.util.cache.policy

import ic.util.time.Time

abstract class CachePolicy<in Value> {
    abstract fun getDirective(
        value: Value,
        isDiscarded: Boolean,
        time: Time
    ): CacheDirective

    companion object {
        val default: DefaultCachePolicy = DefaultCachePolicy()
    }
}
