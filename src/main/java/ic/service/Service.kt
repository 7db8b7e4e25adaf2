/*
 * Contract for a stoppable service that can start either blocking or non-blocking. It throws
 * NotNeededException when a start is unnecessary and reports whether it is working.
 */
package ic.service

import ic.base.annotations.Blocking
import ic.base.throwables.NotNeededException
import ic.ifaces.stoppable.Stoppable

interface Service : Stoppable {

	@Blocking
	@Throws(NotNeededException::class)
	fun startBlockingOrThrow()

	@Throws(NotNeededException::class)
	fun startNonBlockingOrThrow()


	val isWorking: Boolean


	/**
	 * Another name for [startBlockingOrThrow].
	 */
	@Blocking
	@Throws(NotNeededException::class)
	fun startBlockingOrThrowNotNeeded() = startBlockingOrThrow()

}
