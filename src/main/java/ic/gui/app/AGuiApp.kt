/*
 * Drives a GUI app's start-up. run registers the app as the global window serializer, calls
 * beforeStart, then writes the initial window type and state into an output obtained from the app
 * context. On success the output is closed; on failure it is cancelled or closed and the error is
 * rethrown. waitFor polls the context's isOpen flag. External calls go out through the context and
 * come back through notifyExternalCall to onExternalCall.
 */
package ic.gui.app

import ic.app.App
import ic.gui.app.context.guiAppContext
import ic.gui.window.Window
import ic.gui.window.serial.WindowSerializer
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import ic.stream.output.ByteOutput

abstract class AGuiApp : App(), WindowSerializer {

	protected override final fun run(args: String) {

		// Done first, so window serialization is routed to this app before the hook or any window
		// output runs.
		ic.gui.window.scope.global.impl.setGlobalWindowSerializer(this)

		beforeStart()

		val initialWindowTypeAndStateOutput = guiAppContext.initOpenWindowOutput()

		try {
			initialWindowTypeAndStateOutput.writeInitialWindowType(args)
		}
		catch (throwable: Throwable) {
			// Cancelling rather than closing keeps partial data from being passed on by close,
			// which AndroidGuiAppContext's onClose does.
			if (initialWindowTypeAndStateOutput is Cancelable) {
				initialWindowTypeAndStateOutput.cancel()
			} else {
				initialWindowTypeAndStateOutput.close()
			}
			throw throwable
		}

		initialWindowTypeAndStateOutput.close()
	}


	override fun waitFor() {

		while (guiAppContext.isOpen)
			// 1000 / 60 is integer division, so the check runs every 16 ms.
			sleep(1000 / 60)
	}


	protected abstract val windowsTypes: (Window.Type<*>.()->Any?)->Any?


	protected open fun beforeStart() {}


	/**
	 * Should write initial window type and state to output
	 * */
	protected abstract fun ByteOutput.writeInitialWindowType(
		args: String
	)


	protected fun externalCall(message: Any?): Any? =
		guiAppContext.externalCall(message)


	/**
	 * By default every external message is rejected by throwing, so apps that accept calls must
	 * override this.
	 */
	protected open fun onExternalCall(message: Any?): Any? =
		throw RuntimeException()


	override final fun stopNonBlockingOrThrow() {}


	internal fun notifyExternalCall(message: Any?): Any? =
		onExternalCall(message)

}
