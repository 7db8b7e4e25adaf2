/*
 * Writes a presence byte, 0 for null or 1 followed by the value written by the caller's function.
 */
package ic.stream.output.ext

import ic.base.throwables.IoException
import ic.stream.output.ByteOutput

@Throws(IoException::class)
fun <T> ByteOutput.writeNullable(obj: T?, write: (ByteOutput, T) -> Unit) {
	if (obj == null) putByte(0) else {
		putByte(1)
		write(this, obj)
	}
}
