/*
 * Implements the engine's threading on plain Java threads and uses interruption as the stop
 * signal. Stopping a thread interrupts it, and canBeStoppedHere, sleep and waitFor turn that
 * interruption into a thrown StopThread. The thread body swallows StopThread, so the thread ends
 * without an error.
 */
package ic.parallel.impl

import ic.parallel.mutex.JvmMutex
import ic.parallel.thread.Thread
import ic.parallel.thread.impl.StopThread

abstract class JvmParallelEngine : ParallelEngine {

    override fun createMutex() = JvmMutex()

    override fun canBeStoppedHere() {
        // interrupted() also clears the flag, so the stop request is consumed by the first check
        // that sees it.
        if (java.lang.Thread.interrupted()) {
            throw StopThread
        }
    }

    override fun createThread(effect: () -> Any?) = object : Thread() {
        private val javaThread = java.lang.Thread {
            try {
                runBlocking()
            }
            catch (e: InterruptedException) {}
            catch (e: StopThread) {}
        }
        
        init {
            javaThread.priority = 1 // Thread.NORM_PRIORITY = 5
        }

        init { onInit() }
        
        override fun toDoInBackground() { effect.invoke() }
        
        override val isCurrentThread get() = java.lang.Thread.currentThread() == javaThread
        
        override fun implStartNonBlocking() { javaThread.start() }
        
        override fun implStopNonBlocking() {
            if (javaThread.isAlive) {
                javaThread.interrupt()
            }
        }
        
        override fun implWaitFor() = try { javaThread.join(Long.MAX_VALUE) }
        catch (e: InterruptedException) { throw StopThread }
    }

    override fun sleep(durationMs: Long) {
        if (durationMs > 0) {
            try { java.lang.Thread.sleep(durationMs) }
            catch (e: InterruptedException) { throw StopThread }
        } else {
            // A zero or negative duration only yields, but it still checks for a pending
            // interruption.
            java.lang.Thread.`yield`()
            if (java.lang.Thread.interrupted()) {
                throw StopThread
            }
        }
    }
}
