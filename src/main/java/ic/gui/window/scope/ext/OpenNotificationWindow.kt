/*
 * Writes a notification window's type and state to the opener's notification output, then closes
 * that output. If writing throws, the output is cancelled or closed and the same error is
 * rethrown.
 */
package ic.gui.window.scope.ext

import ic.base.throwables.IoException
import ic.gui.window.scope.WindowOpener
import ic.ifaces.cancelable.Cancelable
import ic.stream.output.ByteOutput

@Throws(IoException::class)
fun WindowOpener.openNotificationWindow (writeWindowTypeAndState: (ByteOutput) -> Unit) {

    val output = openNotificationWindowOutput
    try {
        writeWindowTypeAndState(output)
    } catch (throwable: Throwable) {
        // On failure the output is cancelled if it supports it, closed otherwise
        if (output is Cancelable) {
            output.cancel()
        } else {
            output.close()
        }
        throw throwable
    }
    output.close()

}
