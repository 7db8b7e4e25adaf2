/*
 * Reads exactly amount bytes into an array and throws RuntimeException if the input ends early. An
 * amount of zero returns the shared emptyByteArray.
 */
package ic.stream.input.ext

import ic.base.arr.bytes.emptyByteArray
import ic.base.throwables.End
import ic.stream.input.ByteInput

fun ByteInput.readToByteArray(amount: Int)
: ByteArray {

	val byteArray = if (amount == 0) emptyByteArray else ByteArray(amount)

	for (i in 0 until amount) {
		try {
			byteArray[i] = this.nextByteOrThrowEnd()
		}
		catch (_: End) {
			throw RuntimeException()
		}
	}

	return byteArray
}
