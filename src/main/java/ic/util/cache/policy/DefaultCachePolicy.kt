package ic.util.cache.policy

class DefaultCachePolicy : CachePolicy<Any?>() {

    override fun getDirective(
        value: Any?,
        isDiscarded: Boolean,
        time: Long
    ): CacheDirective {

        // A discarded value is only a fallback; time is never checked here.
        if (isDiscarded) return CacheDirective.AcceptIfFailed

        return CacheDirective.Accept
    }

}
