/*
 * Runs a service as a state machine over State, and every shown write to it holds stateMutex. A
 * blocking start runs implementStartBlocking outside the lock, then moves to Running. A
 * non-blocking start hands off to implementStartNonBlocking, and the end of the work comes back
 * through notifyFinished. A stop requested during a non-blocking start is recorded and answered
 * with Scheduled. A restart requested during a stop is recorded, and notifyFinished acts on both.
 * Non-reusable services end in NotUsableAnymore.
 */
package ic.service.blockingstart

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.base.throwables.NotNeededException
import ic.parallel.mutex.Synchronized
import ic.service.BaseService
import ic.service.blockingstart.impl.State
import ic.service.blockingstart.impl.implementStartNonBlocking
import ic.service.impl.Scheduled
import ic.service.impl.throwCantWait
import ic.service.impl.throwNotReusable
import ic.service.impl.throwWaitingForStart
import ic.service.impl.throwWaitingForStop
import ic.service.impl.throwWrongStateError
import ic.service.impl.throwWrongStateRuntime
import ic.parallel.mutex.ext.synchronized

abstract class BlockingStartService internal constructor (isReusable: Boolean) : BaseService(isReusable = isReusable) {

	@Blocking protected abstract fun implementStartBlocking()


	@Synchronized protected open fun onStarting() {}

	@Synchronized internal fun callOnStarting() = onStarting()


	@Synchronized protected open fun onFailedToStart(exception: Exception) {}

	@Synchronized internal fun callOnFailedToStart(exception: Exception) = onFailedToStart(exception)


	internal var state: State = State.ReadyToStart

	final override val isOpen: Boolean get() = state.isOpen

	final override val isWorking: Boolean get() = state.isWorking


	@Blocking internal fun callImplementStartBlocking() = implementStartBlocking()


	@Blocking
	@Throws(NotNeededException::class)
	final override fun startBlockingOrThrow() {
		// Only ReadyToStart proceeds. Running means the service is already started,
		// NotUsableAnymore is refused, and every transitional state is an error.
		stateMutex.synchronized {
			when (this.state) {
				State.ReadyToStart -> Unit
				State.StartingBlocking -> throwWrongStateRuntime(this.state)
				State.StartingNonBlocking -> throwWrongStateRuntime(this.state)
				State.StartingToStopAgain -> throwWrongStateRuntime(this.state)
				State.StartingToStopAndStartAgain -> throwWrongStateRuntime(this.state)
				State.Running -> throw NotNeededException
				State.StoppingToStartAgain -> throwWrongStateRuntime(this.state)
				State.Stopping -> throwWrongStateRuntime(this.state)
				State.NotUsableAnymore -> throwNotReusable(this)
			}
			//state == State.ReadyToStart
			this.state = State.StartingBlocking
			onStarting()
		}
		try {
			// Runs outside the lock. A stop arriving meanwhile sees StartingBlocking and is
			// refused through throwWaitingForStart.
			implementStartBlocking()
			stateMutex.synchronized {
				when (this.state) {
					// If notifyFinished already ran during the start, the state was reset, so this
					// returns without calling onStarted.
					State.ReadyToStart -> return
					State.StartingBlocking -> {
						this.state = State.Running
						onStarted()
					}
					State.NotUsableAnymore -> return
					else -> throwWrongStateError(this.state)
				}
			}
		} catch (throwable: Throwable) {
			// Any failure resets the state to ReadyToStart, even for a non-reusable service, and
			// rethrows. Only Exceptions reach onFailedToStart; other Throwables skip it.
			stateMutex.synchronized {
				this.state = State.ReadyToStart
			}
			if (throwable is Exception) onFailedToStart(exception = throwable)
			throw throwable
		}
	}


	@Throws(NotNeededException::class)
	final override fun startNonBlockingOrThrow() {
		stateMutex.synchronized {
			when (this.state) {
				// Called while the lock is held, so no other transition can run before the state
				// reads StartingNonBlocking.
				State.ReadyToStart -> {
					this.state = State.StartingNonBlocking
					implementStartNonBlocking()
				}
				State.StartingBlocking -> throw NotNeededException
				State.StartingNonBlocking -> throw NotNeededException
				// Turns a pending stop into a stop followed by a restart. For example, a reusable
				// service with 0 waiters moves from StartingToStopAgain to
				// StartingToStopAndStartAgain.
				State.StartingToStopAgain -> {
					if (!isReusable) throwNotReusable(this)
					if (waitingThreadsCount > 0) throwWaitingForStop()
					this.state = State.StartingToStopAndStartAgain
				}
				State.StartingToStopAndStartAgain -> throw NotNeededException
				State.Running -> throw NotNeededException
				// Queues a restart for when the stop finishes. This needs a reusable service and
				// no waiting threads.
				State.Stopping -> {
					if (!isReusable) throwNotReusable(this)
					if (waitingThreadsCount > 0) throwWaitingForStop()
					this.state = State.StoppingToStartAgain
				}
				State.StoppingToStartAgain -> throw NotNeededException
				State.NotUsableAnymore -> throwNotReusable(this)
			}
		}
	}


	/**
	 * Reports that the work has ended. Most states settle to ReadyToStart if the service is
	 * reusable, or NotUsableAnymore if not, and then call onFinished. The two states with a queued
	 * restart instead start non-blocking again.
	 */
	override fun notifyFinished() {
		stateMutex.synchronized {
			when (this.state) {
				State.ReadyToStart -> throwWrongStateRuntime(this.state)
				State.StartingBlocking -> {
					this.state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
					onFinished()
				}
				State.StartingNonBlocking -> {
					this.state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
					onFinished()
				}
				State.StartingToStopAgain -> {
					this.state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
					onFinished()
				}
				State.StartingToStopAndStartAgain -> {
					// Outside the Production tier, this asserts reusability.
					// startNonBlockingOrThrow only enters these states for reusable services.
					if (tier !== Tier.Production && !isReusable) throw AssertionError(null)
					this.state = State.StartingNonBlocking
					implementStartNonBlocking()
				}
				State.Running -> {
					this.state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
					onFinished()
				}
				State.Stopping -> {
					this.state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
					onFinished()
				}
				State.StoppingToStartAgain -> {
					if (tier !== Tier.Production && !isReusable) throw AssertionError(null)
					this.state = State.StartingNonBlocking
					implementStartNonBlocking()
				}
				State.NotUsableAnymore -> throwWrongStateRuntime(this.state)
			}
		}
	}


	/**
	 * Decides whether waitFor should block. An idle or finished service needs no waiting, and a
	 * pending restart cannot be waited for.
	 */
	@Synchronized
	@Throws(NotNeededException::class)
	final override fun onStartWaitingOrThrowNotNeeded() {
		when (this.state) {
			State.ReadyToStart -> throw NotNeededException
			State.StartingBlocking -> Unit
			State.StartingNonBlocking -> Unit
			State.StartingToStopAgain -> Unit
			State.StartingToStopAndStartAgain -> throwCantWait()
			State.Running -> Unit
			State.StoppingToStartAgain -> throwCantWait()
			State.Stopping -> Unit
			State.NotUsableAnymore -> throw NotNeededException
		}
	}


	@Synchronized
	@Throws(NotNeededException::class, Scheduled::class)
	final override fun onStopNonBlockingOrThrow() {
		// Scheduled defers a stop until the start reports back, and BaseService then skips
		// implStopNonBlocking. Running moves to Stopping and calls onStopping.
		when (this.state) {
			State.ReadyToStart -> throw NotNeededException
			State.StartingBlocking -> throwWaitingForStart()
			State.StartingNonBlocking -> {
				this.state = State.StartingToStopAgain
				throw Scheduled
			}
			State.StartingToStopAgain -> throw NotNeededException
			State.StartingToStopAndStartAgain -> {
				this.state = State.StartingToStopAgain
				throw Scheduled
			}
			State.Running -> {
				this.state = State.Stopping
				callOnStopping()
			}
			State.Stopping -> throw NotNeededException
			// Cancels the queued restart without throwing, so implStopNonBlocking is still called
			// afterwards.
			State.StoppingToStartAgain -> this.state = State.Stopping
			State.NotUsableAnymore -> throw NotNeededException
		}
	}

}
