/*
 * Throws the StopThread signal, through either a deprecated function or a property getter typed
 * Nothing.
 */
package ic.parallel.thread.funs

import ic.parallel.thread.impl.StopThread

@Deprecated("Use stopThread")
@Throws(StopThread::class)
internal inline fun StopThread(): Nothing = throw StopThread


@get:Throws(StopThread::class)
inline val stopThread: Nothing get() = throw StopThread
