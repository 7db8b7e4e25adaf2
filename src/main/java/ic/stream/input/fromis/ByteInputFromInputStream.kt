/*
 * Adapts a java.io InputStream, supplied by a subclass, to ByteInput: each call reads one byte,
 * end of stream closes the stream and raises End, and java.io failures are rethrown as
 * IoException. Once closed, reads raise End without touching the stream.
 */
package ic.stream.input.fromis

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.stream.input.ByteInput
import java.io.IOException
import java.io.InputStream

internal abstract class ByteInputFromInputStream internal constructor(): ByteInput {

    private var isClosed = false

    protected abstract val inputStream: InputStream

    @Throws(IoException::class, End::class)
    override fun nextByteOrThrowEnd(): Byte {
        if (isClosed) throw End
        try {
            // read yields 0..255 or -1, and toByte maps the upper half to negatives, so 200
            // becomes -56.
            return (inputStream.read().also {
                if (it == -1) {
                    inputStream.close()
                    isClosed = true
                    throw End
                }
            }).toByte()
        } catch (ex: IOException) {
            throw IoException(ex)
        }
    }

    @Throws(IoException::class)
    override fun close() {
        try {
            inputStream.close()
            isClosed = true
        } catch (ex: IOException) {
            throw IoException(ex)
        }
    }

}
