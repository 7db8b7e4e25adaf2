/*
 * Runs a TCP listener as a blocking-start service. Starting opens a ServerSocket on the subclass's
 * port and hands accepting to a pooled thread. That thread starts another pooled thread for each
 * accepted connection, which runs handleConnection. Stopping stops the accept thread and closes
 * the socket. The accept thread then clears its own reference under threadMutex and calls
 * notifyFinished. Connection failures go to overridable hooks.
 */
package ic.network.tcp

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.NotNeededException
import ic.math.annotations.BetweenInt
import ic.network.socket.SocketAddress
import ic.parallel.mutex.Mutex
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.impl.StopThread
import ic.service.blockingstart.BlockingStartService
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

import java.io.IOException
import java.net.ServerSocket
import java.net.SocketException

private fun Throwable.toLogText () : String {
	val message = this.message
	// The leading newline puts the text on lines below the tag or address. A null message is left
	// out, leaving only the stack trace.
	return "\n" + (if (message == null) "" else message + "\n") + stackTraceToString()
}

private inline fun Logger.log (level: LogLevel, tag: String, message: () -> Any?) {
	// Returning before calling message() means nothing is built when the level is disabled. The
	// logger's mutex keeps implementLog calls from interleaving.
	if (!isLogLevelEnabled(level)) return
	val text = when (val value = message()) {
		is Throwable -> value.toLogText()
		else -> value.toString()
	}
	mutex.seize()
	try {
		implementLog(level, tag, text)
	} finally {
		mutex.release()
	}
}

abstract class TcpServer : BlockingStartService(true) {

	@BetweenInt(0, 65537) protected abstract val port: Int

	@Throws(IoException::class)
	protected abstract fun handleConnection (connection: TcpConnection)

	protected open fun handleIOException (ioException: IoException) {}

	protected open fun handleThrowable (
		address: SocketAddress,
		throwable: Throwable
	) {
		logger.log(failureLogLevel, "SocketServer") { "$address ${ throwable.toLogText() }" }
	}

	protected open val failureLogLevel: LogLevel get() = LogLevel.Debug
	protected open val successLogLevel: LogLevel get() = LogLevel.Debug
	protected open val logger: Logger get() = globalLogger

	private var serverSocket: ServerSocket? = null
	private var thread: ic.parallel.thread.Thread? = null

	private val threadMutex = Mutex()

	private val thisSocketServer: TcpServer get() = this

	@Blocking
	override fun implementStartBlocking () {

		val port = port

		globalLogger.log(LogLevel.Debug, "SocketServer") { "start port: $port" }

		// Outside the Production tier, a port outside 0 until 65537, or an already open socket,
		// fails at once.
		if (tier != Tier.Production && port < 0) throw AssertionError(null)
		if (tier != Tier.Production && port >= 65537) throw AssertionError(null)
		if (tier != Tier.Production && serverSocket != null) throw AssertionError(null)

		try {
			serverSocket = ServerSocket(port)
		} catch (ioException: IOException) {
			// Bind failures surface as the unchecked IoException.Runtime, and an interrupt becomes
			// StopThread.
			throw IoException.Runtime(ioException)
		} catch (ignore: InterruptedException) {
			throw StopThread
		}

		fun acceptSocket () {

			try {

				// After a non-socket IOException is reported, this outer loop resumes accepting,
				// so one failed accept does not end the server.
				while (true) {

					try {

						while (true) {

							val serverSocket = this.serverSocket!!

							val socket = serverSocket.accept()

							val connection = TcpConnection(socket)

							// Each connection runs on its own thread, so a slow handler does not
							// hold up accept. An IoException.Runtime reaches handleIOException as
							// an IoException built from it.
							GlobalThreadPool.newThread {
								try {
									handleConnection(connection)
								} catch (runtime: IoException.Runtime) {
									handleIOException(IoException(runtime))
								} catch (ioException: IoException) {
									handleIOException(ioException)
								} catch (throwable: Throwable) {
									handleThrowable(
										connection.address,
										throwable
									)
								}
							}

						}

					} catch (ignore: SocketException) {
						// The server socket was closed
						break
					} catch (ioException: IOException) {
						handleIOException(IoException(ioException))
					} catch (ignore: InterruptedException) {
						throw StopThread
					}

				}

			} finally {
				// This runs however the loop ends, so later stop or wait calls find no thread.
				threadMutex.seize()
				try {
					thread = null
				} finally {
					threadMutex.release()
				}
				notifyFinished()
			}
		}

		if (tier != Tier.Production && thread != null) throw AssertionError(null)

		threadMutex.seize()
		try {
			thread = GlobalThreadPool.newThread(::acceptSocket)
		} finally {
			threadMutex.release()
		}

		globalLogger.log(LogLevel.Debug, "SocketServer") { "start port: $port Success" }
	}

	override fun implStopNonBlocking () {
		globalLogger.log(LogLevel.Debug, "SocketServer") { "stop" }
		threadMutex.seize()
		val thread = try {
			this.thread
		} finally {
			threadMutex.release()
		}
		if (thread != null) {
			try {
				thread.stopNonBlockingOrThrow()
			} catch (ignore: NotNeededException) {}
		}
		val serverSocket = this.serverSocket
		this.serverSocket = null
		if (serverSocket != null) {
			try {
				// Closing the socket makes a blocked accept throw SocketException, which ends the
				// accept loop.
				serverSocket.close()
			} catch (ignore: IOException) {}
		}
		globalLogger.log(LogLevel.Debug, "SocketServer") { "stop Success" }
	}

	override fun implWaitFor () {
		// The accept thread clears the field under the same mutex, so it must not be held while waiting
		threadMutex.seize()
		val thread = try {
			this.thread
		} finally {
			threadMutex.release()
		}
		// Returns at once if no accept thread is running.
		thread?.waitFor()
	}

}
