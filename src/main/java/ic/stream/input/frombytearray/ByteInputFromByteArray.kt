/*
 * Hands out the array's bytes in order, throwing End once index reaches the size. index counts the
 * bytes consumed, and close does nothing.
 */
package ic.stream.input.frombytearray

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.stream.input.ByteInput

class ByteInputFromByteArray(private val byteArray: ByteArray) : ByteInput {

	var index = 0

	@Throws(End::class)
	override fun nextByteOrThrowEnd(): Byte {
		if (index >= byteArray.size) throw End
		index++
		return byteArray[index - 1]
	}

	override fun close() {}

}
