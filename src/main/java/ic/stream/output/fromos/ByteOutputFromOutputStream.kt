/*
 * Adapts a subclass-supplied java.io OutputStream to ByteOutput and rethrows every checked
 * IOException as IoException.
 */
package ic.stream.output.fromos

import ic.base.throwables.IoException
import ic.stream.output.ByteOutput

import java.io.IOException
import java.io.OutputStream

@Suppress("IMPLEMENTING_FUNCTION_INTERFACE")
abstract class ByteOutputFromOutputStream: ByteOutput {

	protected abstract val outputStream: OutputStream

	internal val internalOutputStream get() = outputStream

	@Throws(IoException::class)
	override fun putByte(b: Byte) {
		try {
			var int = b.toInt()
			// This maps the signed range -128..-1 onto 128..255. For example, byte -1 becomes int
			// 255, the unsigned value write expects.
			if (int < 0) int += 256
			outputStream.write(int)
		} catch (exception: IOException) {
			throw IoException(exception)
		}
	}

	@Throws(IoException::class)
	override fun close() {
		try {
			// Flushing first writes any buffered bytes; cancel closes without this flush.
			outputStream.flush()
			outputStream.close()
		} catch (exception: IOException) {
			throw IoException(exception)
		}
	}

	@Throws(IoException::class)
	override fun cancel() {
		try {
			outputStream.close()
		} catch (exception: IOException) {
			throw IoException(exception)
		}
	}

}
