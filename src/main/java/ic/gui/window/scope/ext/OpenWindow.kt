package ic.gui.window.scope.ext

import ic.gui.window.scope.WindowOpener
import ic.ifaces.cancelable.Cancelable
import ic.stream.output.ByteOutput

fun WindowOpener.openWindow (writeWindowTypeAndState: (ByteOutput) -> Unit) {

    // Read once; the same stream is written, then cancelled or closed.
    val output = openWindowOutput
    try {
        writeWindowTypeAndState(output)
    } catch (throwable: Throwable) {
        // On failure the output is cancelled if it supports it, closed otherwise
        if (output is Cancelable) {
            output.cancel()
        } else {
            output.close()
        }
        // The original error is rethrown after cleanup.
        throw throwable
    }
    output.close()

}
