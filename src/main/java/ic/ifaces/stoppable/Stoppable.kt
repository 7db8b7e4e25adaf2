/*
 * Stopping is split into a non-blocking request, which may throw NotNeededException, and waitFor,
 * which the stopBlocking extensions call afterwards.
 */
package ic.ifaces.stoppable

import ic.base.throwables.NotNeededException

interface Stoppable {

    /**
     * @throws NotNeededException
     */
    @Throws(NotNeededException::class)
    fun stopNonBlockingOrThrow()

    /**
     * Another name for [stopNonBlockingOrThrow].
     */
    @Throws(NotNeededException::class)
    fun stopNonBlockingOrThrowNotNeeded() = stopNonBlockingOrThrow()

    fun waitFor()
}
