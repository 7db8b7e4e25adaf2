/*
 * Keeps the lifecycle of a non-blocking-start service as a state machine guarded by stateMutex. A
 * start call moves ReadyToStart to Starting and runs implStartNonBlocking. It then settles on
 * Running or, if notifyFinished came in meanwhile, on ReadyToStart or NotUsableAnymore depending
 * on isReusable. A stop request moves Running to Stopping. A start during Stopping queues a
 * restart as StoppingToStartAgain, which notifyFinished carries out instead of finishing. Requests
 * that are already satisfied throw NotNeededException, and impossible combinations raise a
 * wrong-state error.
 */
package ic.service.nonblockingstart

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized
import ic.service.BaseService
import ic.service.impl.throwCantWait
import ic.service.impl.throwNotReusable
import ic.service.impl.throwWaitingForStop
import ic.service.impl.throwWrongStateRuntime
import ic.service.nonblockingstart.impl.State
import ic.service.nonblockingstart.impl.State.FinishedWhileStarting
import ic.service.nonblockingstart.impl.State.NotUsableAnymore
import ic.service.nonblockingstart.impl.State.ReadyToStart
import ic.service.nonblockingstart.impl.State.Running
import ic.service.nonblockingstart.impl.State.Starting
import ic.service.nonblockingstart.impl.State.Stopping
import ic.service.nonblockingstart.impl.State.StoppingToStartAgain

@Suppress("LeakingThis")
abstract class NonBlockingStartService internal constructor (
    isReusable: Boolean
) : BaseService(isReusable) {

    /**
     * Written under stateMutex by the start, stop and finish methods.
     */
    internal var state: State = State.ReadyToStart

    final override val isOpen get() = state.isOpen
    final override val isWorking get() = state.isWorking


    /** Implemented by subclasses to start the service without blocking */
    protected abstract fun implStartNonBlocking ()


    /**
     * Follows the same path as startNonBlockingOrThrow, except that a start during Stopping is
     * rejected as a wrong state instead of being queued as a restart.
     */
    override fun startBlockingOrThrow () {

        val mutex: Mutex = stateMutex
        mutex.seize()
        try {

            when (state) {

                ReadyToStart -> {

                    // Set before implStartNonBlocking so that a notifyFinished during it finds
                    // Starting and records FinishedWhileStarting, which the inner when then
                    // checks.
                    state = Starting
                    implStartNonBlocking()

                    when (state) {
                        Starting -> {
                            state = Running
                            onStarted()
                        }
                        FinishedWhileStarting -> {
                            // The service finished before its start completed, so onStarted is
                            // skipped. A reusable service ends in ReadyToStart and a non-reusable
                            // one in NotUsableAnymore.
                            state = if (isReusable) ReadyToStart else NotUsableAnymore
                        }
                        else -> throwWrongStateRuntime(state)
                    }

                }

                Starting -> throw NotNeededException

                FinishedWhileStarting -> throwWrongStateRuntime(state)

                Running -> throw NotNeededException

                Stopping -> throwWrongStateRuntime(state)

                StoppingToStartAgain -> throwWrongStateRuntime(state)

                NotUsableAnymore -> throwNotReusable(this)
            }

        } finally {
            mutex.release()
        }
    }


    override fun startNonBlockingOrThrow () {

        val mutex: Mutex = stateMutex
        mutex.seize()
        try {

            when (state) {

                ReadyToStart -> {

                    state = Starting
                    implStartNonBlocking()

                    when (state) {
                        Starting -> {
                            state = Running
                            onStarted()
                        }
                        FinishedWhileStarting -> {
                            state = if (isReusable) ReadyToStart else NotUsableAnymore
                        }
                        else -> throwWrongStateRuntime(state)
                    }
                }

                // startNonBlocking turns this NotNeededException into a RuntimeException, and
                // startNonBlockingIfNeeded ignores it.
                Starting -> throw NotNeededException

                FinishedWhileStarting -> throwWrongStateRuntime(state)

                Running -> throw NotNeededException


                // A start during a reusable stop is queued: StoppingToStartAgain makes
                // notifyFinished start again instead of finishing. The start is refused if threads
                // are already waiting for the stop.
                Stopping -> {
                    if (isReusable) {
                        if (waitingThreadsCount > 0) {
                            throwWaitingForStop()
                        }
                        state = StoppingToStartAgain
                    } else {
                        throwNotReusable(this)
                    }
                }

                // A restart is already queued.
                StoppingToStartAgain -> throw NotNeededException

                NotUsableAnymore -> throwNotReusable(this)
            }

        } finally {
            mutex.release()
        }
    }


    /**
     * Handles a stop request. A running service enters Stopping and fires the stopping callback,
     * and a queued restart is cancelled by falling back to Stopping. A service that is not started
     * or is already stopping reports NotNeededException.
     */
    @Synchronized
    final override fun onStopNonBlockingOrThrow () {

        val mutex: Mutex = stateMutex
        mutex.seize()
        try {

            when (state) {

                ReadyToStart -> throw NotNeededException

                Starting -> throwWrongStateRuntime(state)

                FinishedWhileStarting -> throwWrongStateRuntime(state)

                Running -> {
                    state = Stopping
                    callOnStopping()
                }

                Stopping -> throw NotNeededException

                StoppingToStartAgain -> state = Stopping

                NotUsableAnymore -> throw NotNeededException
            }

        } finally {
            mutex.release()
        }
    }


    /**
     * Decides whether a caller may wait on this service. Waiting is allowed while starting,
     * running or stopping, is not needed when idle or unusable, and is refused while a restart is
     * queued.
     */
    @Synchronized
    final override fun onStartWaitingOrThrowNotNeeded () {

        when (state) {

            ReadyToStart -> throw NotNeededException

            Starting -> { }

            FinishedWhileStarting -> throwWrongStateRuntime(state)

            Running -> { }

            Stopping -> { }

            StoppingToStartAgain -> throwCantWait()

            NotUsableAnymore -> throw NotNeededException
        }
    }


    /**
     * Called when the service's work ends. Moves the state according to the current lifecycle
     * stage and fires onFinished, except on the restart path.
     */
    override fun notifyFinished () {

        val mutex: Mutex = stateMutex
        mutex.seize()
        try {

            when (state) {

                ReadyToStart -> throwWrongStateRuntime(state)

                // The service finished during implStartNonBlocking, and the inner when of the
                // start call completes the transition.
                Starting -> {
                    state = FinishedWhileStarting
                    onFinished()
                }

                FinishedWhileStarting -> throwWrongStateRuntime(state)

                // For example, a non-reusable service that finishes while Running becomes
                // NotUsableAnymore for good, since every start method here then throws
                // not-reusable.
                Running, Stopping -> {
                    state = if (isReusable) ReadyToStart else NotUsableAnymore
                    onFinished()
                }

                // Queued restart: the service is started again right away and marked Running,
                // unless it finished during that start.
                // onFinished is not called on this path.
                StoppingToStartAgain -> {

                    // Outside production, only reusable services may be restarted
                    if (tier != Tier.Production) {
                        if (!isReusable) {
                            throw AssertionError(null)
                        }
                    }

                    // Runs the same start sequence as the start methods while stateMutex is still
                    // held.
                    state = Starting
                    implStartNonBlocking()
                    when (state) {
                        Starting -> {
                            state = Running
                            onStarted()
                        }
                        FinishedWhileStarting -> {
                            state = if (isReusable) ReadyToStart else NotUsableAnymore
                        }
                        else -> throwWrongStateRuntime(state)
                    }
                }

                NotUsableAnymore -> throwWrongStateRuntime(state)
            }

        } finally {
            mutex.release()
        }
    }
}
