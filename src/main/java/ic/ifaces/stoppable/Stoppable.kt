package ic.ifaces.stoppable

import ic.base.throwables.NotNeededException

interface Stoppable {

    /**
     * @throws NotNeededException
     */
    @Throws(NotNeededException::class)
    fun stopNonBlockingOrThrow()

    /**
     * The stopBlocking extensions call this right after stopNonBlockingOrThrow.
     */
    fun waitFor()
}
