/*
 * Runs a GUI app by registering itself as the global window serializer, then writing the initial
 * window's type and state into the open-window output of the platform's global window scope, which
 * must be a WindowOpener. A failed write releases the output and rethrows the error. An
 * IoException becomes a plain RuntimeException without its cause.
 */
package ic.app.gui

import ic.app.App
import ic.base.throwables.IoException
import ic.gui.impl.guiPlatform
import ic.gui.window.scope.WindowOpener
import ic.gui.window.scope.global.impl.setGlobalWindowSerializer
import ic.gui.window.serial.WindowSerializer
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import ic.stream.output.ByteOutput

abstract class AbstractGuiApp : App(), WindowSerializer {

    protected abstract fun ByteOutput.writeInitialWindowTypeAndState (args: String)

    protected final override fun implRun(args: String) {
        setGlobalWindowSerializer(this)
        try {
            val openWindowOutput = (guiPlatform.globalWindowScope as WindowOpener).openWindowOutput
            try {
                openWindowOutput.writeInitialWindowTypeAndState(args)
            } catch (e: Throwable) {
                // Cancel the output if possible, otherwise just close it
                if (openWindowOutput is Cancelable) {
                    openWindowOutput.cancel()
                } else {
                    openWindowOutput.close()
                }
                throw e
            }
            openWindowOutput.close()
        } catch (e: IoException) {
            throw RuntimeException()
        }
    }

    protected override fun implWaitFor() {
        while (guiPlatform.globalWindowScope.isOpen) {
            // Waiting polls every 64 ms until the global window scope is no longer open.
            sleep(64L)
        }
    }

    protected final override fun implStopNonBlocking() {}

}
