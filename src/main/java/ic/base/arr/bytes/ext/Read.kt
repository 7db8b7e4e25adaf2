/*
 * Runs an action over a ByteInput that reads this array, closing the input afterwards and
 * returning the action's result; if the action throws, the input is cancelled or closed and the
 * error is rethrown.
 */
package ic.base.arr.bytes.ext

import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.stream.input.ByteInput
import ic.stream.input.frombytearray.ByteInputFromByteArray

inline infix fun <Result> ByteArray.read (action: ByteInput.() -> Result): Result {
    val input = ByteInputFromByteArray (this)
    val closeable: Closeable = input
    val result = try {
        input.action()
    } catch (throwable: Throwable) {
        // Cancel the input if possible, otherwise just close it
        if (closeable is Cancelable) closeable.cancel() else closeable.close()
        throw throwable
    }
    closeable.close()
    return result
}
