package ic.util.cache.policy

abstract class CachePolicy<Value> {
    abstract fun getDirective(
        value: Value,
        isDiscarded: Boolean,
        time: Long
    ): CacheDirective

    companion object {
        /**
         * Typed Any?, Default fits any cache because get takes CachePolicy<in Value>.
         */
        val Default: DefaultCachePolicy = DefaultCachePolicy()
    }
}
