/*
 * Shared base for services. It guards their state with stateMutex and counts the threads blocked
 * in waitFor. waitFor first asks the subclass, under the lock, whether waiting is needed. It then
 * blocks in implWaitFor outside the lock. stopNonBlockingOrThrow lets the subclass change state
 * under the lock, then calls implStopNonBlocking. If the subclass throws Scheduled, the stop is
 * deferred and that call is skipped.
 */
package ic.service

import ic.base.annotations.Blocking
import ic.base.annotations.ToOverride
import ic.base.throwables.NotNeededException
import ic.design.task.scope.BaseTaskScope
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized
import ic.service.impl.Scheduled
import ic.parallel.mutex.ext.synchronized

abstract class BaseService internal constructor (val isReusable: Boolean) : BaseTaskScope(), Service {

	/**
	 * Changed only under stateMutex. Subclasses read it to refuse a restart while threads are
	 * waiting.
	 */
	internal var waitingThreadsCount = 0


	internal val stateMutex = Mutex()


	@Synchronized @Throws(NotNeededException::class) internal abstract fun onStartWaitingOrThrowNotNeeded()

	@Synchronized @Throws(NotNeededException::class, Scheduled::class) internal abstract fun onStopNonBlockingOrThrow()


	@Synchronized protected open fun onStarted() {}

	@Synchronized internal fun callOnStarted() = onStarted()


	@Synchronized protected open fun onStopping() {}

	@Synchronized internal fun callOnStopping() = onStopping()


	protected open fun onFinished() {}

	protected abstract fun implStopNonBlocking()

	internal fun callImplementStopNonBlocking() = implStopNonBlocking()


	@Blocking @ToOverride protected open fun implWaitFor() {
		// Polls isWorking and calls sleep(16) between checks until the service stops working.
		while (true) {
			if (!isWorking) break
			sleep(16)
		}
	}


	protected abstract fun notifyFinished()


	final override fun waitFor() {
		stateMutex.synchronized {
			try {
				onStartWaitingOrThrowNotNeeded()
			} catch (notNeeded: NotNeededException) {
				return
			}
			waitingThreadsCount++
		}
		// Blocks outside the lock so that state changes can proceed meanwhile. The finally block
		// keeps the count correct even if waiting throws.
		try {
			implWaitFor()
		} finally {
			stateMutex.synchronized {
				waitingThreadsCount--
			}
		}
	}


	@Throws(NotNeededException::class)
	final override fun stopNonBlockingOrThrow() {
		try {
			stateMutex.synchronized {
				onStopNonBlockingOrThrow()
			}
			// Runs outside the lock, and only when the state change neither threw
			// NotNeededException nor scheduled the stop.
			implStopNonBlocking()
		} catch (scheduled: Scheduled) {
			//ignore
		}
	}

}
