/*
 * Runs action for each index from 0 up to actionsCount on at most maxThreadsCount threads. It
 * blocks until all actions are done, then rethrows the first failure.
 */
package ic.parallel.funs.doinbeam

import ic.base.annotations.Blocking
import ic.base.throwables.NotNeededException
import ic.parallel.beam.Beam
import ic.parallel.beam.impl.BeamThread

/**
 * Int overload: widens the count and narrows each index back, which fits because indices stay
 * below actionsCount.
 */
@Blocking
fun doInBeamBlocking(
    actionsCount: Int,
    maxThreadsCount: Int,
    action: (BeamThread, actionIndex: Int) -> Unit
) {
    doInBeamBlocking(
        actionsCount = actionsCount.toLong(),
        maxThreadsCount = maxThreadsCount,
        action = { thread, actionIndex ->
            action(thread, actionIndex.toInt())
        }
    )
}

@Blocking
fun doInBeamBlocking(
    actionsCount: Long,
    maxThreadsCount: Int,
    action: (BeamThread, actionIndex: Long) -> Unit
) {
    if (actionsCount <= 0L) {
        return
    }
    // First throwable raised by any action; later ones are dropped.
    var exception: Throwable? = null
    val beam = object : Beam() {

        override val maxThreadsCount : Int get() {
            return maxThreadsCount
        }

        override val maxActionsCount : Long get() {
            return actionsCount
        }

        // Failures are caught here, so the worker keeps claiming indices and every action still
        // runs after one fails.
        override fun BeamThread.toDoInParallel(actionIndex: Long) {
            try {
                action(this, actionIndex)
            } catch (t: Throwable) {
                if (exception == null) {
                    exception = t
                }
            }
        }

    }
    try {
        beam.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // Starting returns once the workers are launched; waitFor blocks until all of them exit.
    beam.waitFor()
    if (exception != null) {
        throw exception!!
    }
}
