package ic.util.load

import ic.util.time.duration.Duration

/**
 * Where a load takes its value from: the cache, the remote source, or both in some order.
 */
sealed class LoadMode {

	/**
	 * Only the cache, and only a value younger than expireDurationMs; otherwise the load fails.
	 */
	class CacheOnly (val expireDurationMs: Long) : LoadMode()

	/**
	 * A cached value younger than expireDuration if there is one, otherwise the remote source.
	 */
	class CacheFirst (val expireDuration: Duration) : LoadMode() {

		companion object {

			/** Any cached value, however old. */
			val default = CacheFirst(Duration.Forever)

		}

	}

	/**
	 * The remote source; if it fails, a cached value younger than expireDuration.
	 */
	class RemoteFirst (val expireDuration: Duration) : LoadMode()

	/**
	 * Only the remote source; the value is still stored in the cache.
	 */
	object RemoteOnly : LoadMode()

}
