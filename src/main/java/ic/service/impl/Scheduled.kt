package ic.service.impl

/**
 * Thrown by a stop request that was queued behind a pending one instead of being carried out now.
 */
internal object Scheduled : Throwable() {

	private fun readResolve(): Any = Scheduled

}
