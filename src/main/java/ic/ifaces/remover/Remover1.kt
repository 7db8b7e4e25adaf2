package ic.ifaces.remover

import ic.base.throwables.NotExistsException

interface Remover1<in Arg> {

    /**
     * Removes [arg] from this.
     * @throws NotExistsException if there is nothing to remove.
     */
    @Throws(NotExistsException::class)
    fun removeOrThrowNotExists(arg: Arg)

    /**
     * Like [removeOrThrowNotExists], but does nothing if [item] doesn't exist.
     */
    fun removeIfExists(item: Arg) {
        try {
            removeOrThrowNotExists(item)
        }
        catch (ignored: NotExistsException) {
            // ignored
        }
    }

    /**
     * A missing item is treated as an error here.
     */
    fun remove_2(item: Arg) {
        try {
            removeOrThrowNotExists(item)
        }
        catch (e: NotExistsException) {
            // Rethrown unchecked without the NotExistsException attached as cause.
            throw RuntimeException()
        }
    }
}
