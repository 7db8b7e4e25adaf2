/*
 * Runs action on every item across up to maxThreadsCount threads through an anonymous Beam sized
 * to the list length. Each action index selects the item to process. The first failure thrown by
 * action is stored and rethrown only after the beam has been waited for.
 */
package ic.struct.list.ext.foreach

import ic.base.throwables.NotNeededException
import ic.parallel.beam.Beam
import ic.parallel.beam.impl.BeamThread
import ic.struct.list.List

import kotlin.jvm.internal.Ref

inline fun <Item> List<Item>.forEachInParallel (
    maxThreadsCount: Int = Int.MAX_VALUE,
    crossinline action: (item: Item) -> Unit
) {

    // An empty list returns immediately without starting any threads.
    if (length == 0L) return

    val actionsCount = length

    if (actionsCount > 0) {

        // These values are copied to locals so that the Beam's overrides do not resolve to the
        // Beam's own maxThreadsCount property.
        val thisList = this
        val maxThreads = maxThreadsCount

        // This shared cell is written by the beam threads and read back on the calling thread
        // after waitFor.
        val thrown = Ref.ObjectRef<Throwable?>()

        val beam = object : Beam() {

            override val maxThreadsCount get() = maxThreads
            override val maxActionsCount get() = actionsCount

            override fun BeamThread.toDoInParallel (actionIndex: Long) {

                try {

                    action(thisList.get(actionIndex))

                } catch (throwable: Throwable) {
                    // Only the first failure is kept and rethrown after all threads finish
                    if (thrown.element == null)
                        thrown.element = throwable
                }

            }

        }

        try {
            // A NotNeededException from the start call is turned into a RuntimeException.
            beam.startBlockingOrThrowNotNeeded()
        } catch (exception: NotNeededException) {
            throw RuntimeException("Service is already started")
        }

        beam.waitFor()

        if (thrown.element != null) throw thrown.element!!

    }

}
