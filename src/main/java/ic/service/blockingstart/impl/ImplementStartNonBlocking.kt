/*
 * Starts a blocking-start service without blocking the caller. The starting callback runs on the
 * calling thread, and the blocking start then runs on a new pool thread. When that start returns,
 * the worker takes stateMutex and acts on any stop or stop-and-restart request recorded while it
 * ran. Any throwable resets the state to ReadyToStart.
 */
package ic.service.blockingstart.impl

import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized
import ic.parallel.pool.GlobalThreadPool
import ic.service.blockingstart.BlockingStartService
import ic.service.impl.throwWrongStateError

@Synchronized
internal fun BlockingStartService.implementStartNonBlocking() {

    callOnStarting()

    GlobalThreadPool.newThread {

        try {

            callImplementStartBlocking()

            val mutex: Mutex = stateMutex
            mutex.seize()
            try {

                // The state may have changed while the blocking start ran, so each starting
                // variant picks its follow-up. ReadyToStart and NotUsableAnymore are left
                // unchanged.
                when (state) {

                    State.StartingNonBlocking -> {
                        state = State.Running
                        callOnStarted()
                    }

                    State.StartingToStopAgain -> {
                        state = State.Stopping
                        callOnStopping()
                        callImplementStopNonBlocking()
                    }

                    State.StartingToStopAndStartAgain -> {
                        state = State.StoppingToStartAgain
                        callOnStopping()
                        callImplementStopNonBlocking()
                    }

                    State.ReadyToStart -> { }

                    State.StartingBlocking -> throwWrongStateError(state)

                    State.Running -> throwWrongStateError(state)

                    State.Stopping -> throwWrongStateError(state)

                    State.StoppingToStartAgain -> throwWrongStateError(state)

                    State.NotUsableAnymore -> { }
                }

            } finally {
                mutex.release()
            }
        } catch (anyWasThrown: Throwable) {
            state = State.ReadyToStart
            // Only Exceptions reach the failure callback; other throwables only reset the state.
            if (anyWasThrown is Exception) {
                callOnFailedToStart(anyWasThrown)
            }
        }

    }
}
