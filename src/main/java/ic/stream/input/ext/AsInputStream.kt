/*
 * Adapts a ByteInput to java.io.InputStream, mapping End to -1 and wrapping any other failure in
 * IOException.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.input.ByteInput
import java.io.IOException
import java.io.InputStream

fun ByteInput.getAsInputStream(): InputStream {
	return object : InputStream() {
		override fun read(): Int {
			try {
				val int: Int = nextByteOrThrowEnd().toInt()
				// InputStream needs 0..255, so a signed byte such as -1 becomes 255.
				return if (int < 0) int + 0x100 else int
			} catch (end: End) {
				return -1
			} catch (throwable: Throwable) {
				throw IOException(throwable)
			}
		}
	}
}
