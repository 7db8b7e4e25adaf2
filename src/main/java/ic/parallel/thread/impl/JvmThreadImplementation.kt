/*
 * Runs a Thread's blocking body on its own java.lang.Thread. Stopping is done by interrupting that
 * thread, and the body ends quietly on InterruptedException or StopThread.
 */
package ic.parallel.thread.impl

import ic.parallel.thread.Thread

internal class JvmThreadImplementation(thread: Thread) : ThreadImpl(thread) {

	private val javaThread = java.lang.Thread {

		try {
			thread.runBlocking()
		} catch (ignored: InterruptedException) {
		} catch (ignored: StopThread) {
		}

	}

	override fun isCurrentThread() = java.lang.Thread.currentThread() == javaThread

	override fun startNonBlocking() = javaThread.start()

	override fun stopNonBlocking() {
		// Interrupting is skipped once the Java thread has finished or was never started.
		if (!javaThread.isAlive) return
		javaThread.interrupt()
	}

	override fun waitFor() {
		try {
			javaThread.join(Long.MAX_VALUE)
		} catch (ignored: InterruptedException) {
			// An interrupt of the waiting thread is turned into StopThread, so a waiting
			// JvmThreadImplementation body ends through its own catch.
			throw StopThread
		}
	}

}
