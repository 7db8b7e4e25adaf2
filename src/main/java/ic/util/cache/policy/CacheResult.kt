/*
 * Outcome of a cache read, one case per CacheDirective. Reject carries nothing and, being typed
 * Nothing, serves any Value; the others carry the cached value.
 */
package ic.util.cache.policy

sealed class CacheResult<out Value> {

    object Reject : CacheResult<Nothing>()
    data class Accept <Value> (val value: Value) : CacheResult<Value>()

    data class AcceptButLoadInBackground <Value> (val value: Value) :
        CacheResult<Value>()

    data class AcceptIfFailed <Value> (val value: Value) : CacheResult<Value>()

}
