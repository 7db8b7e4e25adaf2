/*
 * The four answers a CachePolicy can give about a cached value.
 */
package ic.util.cache.policy

sealed class CacheDirective {

    object Accept : CacheDirective()

    object AcceptIfFailed : CacheDirective()
    object Reject : CacheDirective()

    object AcceptButLoadInBackground : CacheDirective()

}
