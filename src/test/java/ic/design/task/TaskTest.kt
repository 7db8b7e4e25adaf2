/*
 * Exercises the ic task library without Android: a CloseableTaskScope cancelling the tasks it
 * tracks, a job callback taking outcomes, and Thread's rules for starting, stopping and reuse.
 * Tasks and callbacks are driven by direct calls and checked through counters or an event list.
 * Thread tests synchronize with CountDownLatch, each wait bounded to 10 seconds so a broken case
 * fails rather than hangs. The last test stops a thread whose work runs inside doInParallel and
 * checks what the body saw thrown.
 */
package ic.design.task

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.scope.CloseableTaskScope
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.parallel.thread.impl.StopThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** How tasks are cancelled and finished: scopes, callbacks and threads. */
class TaskTest {

	@Before
	fun setUp() {
		// tier is global state, so it is set before each test.
		tier = Tier.Production
	}

	@Test
	fun closingAScopeCancelsOnlyTheTasksStillRunning() {
		val scope = CloseableTaskScope()
		var cancels1 = 0
		var cancels2 = 0
		// Each task's lambda counts how often it is cancelled.
		val task1 = Task { cancels1++ }
		val task2 = Task { cancels2++ }
		scope.notifyTaskStarted(task1)
		scope.notifyTaskStarted(task2)
		// task2 finishes before close, so close reaches only task1: cancels end at 1 and 0.
		scope.notifyTaskFinished(task2)
		assertTrue(scope.isOpen)
		scope.close()
		assertFalse(scope.isOpen)
		assertEquals(1, cancels1)
		assertEquals(0, cancels2)
		assertFalse(task1.isActive)
		// Finishing through the scope leaves task2 active; only a cancel makes a task inactive.
		assertTrue(task2.isActive)
		// A cancelled task is not cancelled again.
		task1.cancel()
		// The direct cancel after close adds nothing: the count stays 1.
		assertEquals(1, cancels1)
	}

	@Test
	fun aJobCallbackTakesOnlyTheFirstOutcomeAndFinishesFirst() {
		val events = ArrayList<String>()
		val callback = object : BaseJobCallbackWithFailureAndProgress<String, String, Int>() {
			override fun onFinish() { events.add("finish") }
			override fun onSuccess(output: String) { events.add("success $output") }
			override fun onFailure(failure: String) { events.add("failure $failure") }
			override fun onProgress(progress: Int) { events.add("progress $progress") }
		}
		callback.notifyProgress(50)
		callback.notifySuccess("a")
		callback.notifyFailure("b")
		callback.notifySuccess("c")
		callback.notifyProgress(100)
		// Of five notifications only the first progress and the first success get through, and
		// "finish" is recorded before "success a"; the failure, the second success and the later
		// progress are all dropped.
		assertEquals(listOf("progress 50", "finish", "success a"), events)
	}

	@Test
	fun aThreadRunsOnceAndThenIsDone() {
		val started = CountDownLatch(1)
		val release = CountDownLatch(1)
		var runs = 0
		val thread = object : Thread() {
			override fun toDoInBackground() {
				runs++
				started.countDown()
				release.await(10, TimeUnit.SECONDS)
			}
		}
		thread.startBlockingOrThrowNotNeeded()
		assertTrue(started.await(10, TimeUnit.SECONDS))
		assertTrue(thread.isWorking)
		try {
			// A start while the thread works throws NotNeededException; reaching fail() means no
			// throw.
			thread.startNonBlockingOrThrow()
			fail()
		} catch (e: NotNeededException) {}
		release.countDown()
		thread.waitFor()
		assertFalse(thread.isWorking)
		assertEquals(1, runs)
		// A thread is not reusable: it does not start again.
		try {
			// After the body ended, a new start throws a RuntimeException and runs stays 1.
			thread.startBlockingOrThrowNotNeeded()
			fail()
		} catch (e: RuntimeException) {}
		assertEquals(1, runs)
	}

	@Test
	fun stoppingAThreadInterruptsItsWork() {
		val started = CountDownLatch(1)
		var wasInterrupted = false
		val thread = object : Thread() {
			override fun toDoInBackground() {
				started.countDown()
				try {
					// This sleep ends early only by an interrupt, which sets the flag.
					java.lang.Thread.sleep(10_000)
				} catch (e: InterruptedException) {
					wasInterrupted = true
				}
			}
		}
		thread.startBlockingOrThrowNotNeeded()
		assertTrue(started.await(10, TimeUnit.SECONDS))
		// The stop does not wait; waitFor then waits for the body to end.
		thread.stopNonBlockingOrThrowNotNeeded()
		thread.waitFor()
		assertTrue(wasInterrupted)
		assertFalse(thread.isWorking)
		try {
			// A second stop of an ended thread throws NotNeededException.
			thread.stopNonBlockingOrThrowNotNeeded()
			fail()
		} catch (e: NotNeededException) {}
	}

	@Test
	fun stoppingAThreadInDoInParallelAfterTheOtherActionEndedStillStopsIt() {
		val action2Done = CountDownLatch(1)
		var thrown: Throwable? = null
		val thread = object : Thread() {
			override fun toDoInBackground() {
				try {
					// The first action waits for the second to finish, then sleeps; the stop below
					// arrives while only that sleep is running.
					doInParallel(
						{ action2Done.await(10, TimeUnit.SECONDS); sleep(10_000) },
						{ action2Done.countDown() }
					)
				} catch (t: Throwable) {
					thrown = t
					throw t
				}
			}
		}
		thread.startBlockingOrThrowNotNeeded()
		assertTrue(action2Done.await(10, TimeUnit.SECONDS))
		// Lets the pool thread of action2 finish before the stop.
		java.lang.Thread.sleep(200)
		thread.stopNonBlockingOrThrowNotNeeded()
		thread.waitFor()
		// The body saw StopThread come out of doInParallel and rethrew it, so the stop reached the
		// remaining action.
		assertEquals(StopThread, thrown)
	}

}
