/*
 * Builds a byte array by letting the caller write into a fresh ByteBuffer, then closing it before
 * reading its bytes; on failure the buffer is cancelled or closed and the error is rethrown.
 */
package ic.base.arr.bytes

import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.stream.buffer.ByteBuffer
import ic.stream.output.ByteOutput

inline fun ByteArray (noinline write: (ByteOutput) -> Unit): ByteArray {
    val buffer = ByteBuffer()
    val closeable: Closeable = buffer
    try {
        write(buffer)
    } catch (throwable: Throwable) {
        // Cancel the buffer if possible, otherwise just close it
        if (closeable is Cancelable) closeable.cancel() else closeable.close()
        throw throwable
    }
    closeable.close()
    return buffer.toByteArray()
}
