package ic.parallel.thread.impl

/**
 * Thrown to unwind a thread that was asked to stop. A single instance.
 */
object StopThread : Throwable() {

	private fun readResolve(): Any = StopThread

}
