package ic.stream.input.ext

import ic.base.throwables.End
import ic.base.throwables.NotExistsException
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput

private fun matchesAfterShift(pattern: ByteArray, matched: Int, nextByte: Byte, shift: Int): Boolean {
	for (j in shift..matched) {
		val b = if (j < matched) pattern[j] else nextByte
		if (b != pattern[j - shift]) return false
	}
	return true
}

// Collects bytes into a buffer until byteArrayToFind is read; the found sequence itself is not put into the buffer.
private inline fun <Result> ByteInput.implementReadToByteBufferTill(
	byteArrayToFind: ByteArray,
	onNotFound: (ByteBuffer) -> Result,
	onSuccess: (ByteBuffer) -> Result
): Result {

	val buffer = ByteBuffer()

	var nextByte: Byte

	var numberOfMatchedBytes = 0

	while (true) {

		try {
			while (true) {

				nextByte = this.nextByteOrThrowEnd()

				// byteArrayToFind must not be empty, because index 0 is read before any size
				// check.
				if (nextByte == byteArrayToFind[numberOfMatchedBytes]) {

					numberOfMatchedBytes++

					if (numberOfMatchedBytes >= byteArrayToFind.size) {
						return onSuccess(buffer)
					}

				}
				else {
					break
				}
			}
		} catch (t: End) {
			// Bytes of a partial match are put back, so the buffer holds everything that was read.
			for (i in 0 until numberOfMatchedBytes) {
				buffer.putByte(byteArrayToFind[i])
			}
			return onNotFound(buffer)
		}

		// The prefix turned out not to be the pattern, so the part of the prefix and mismatching
		// byte that cannot begin the pattern goes into the buffer, keeping input order; the rest
		// stays as the new partial match.
		var shift = 1
		while (shift <= numberOfMatchedBytes && !matchesAfterShift(byteArrayToFind, numberOfMatchedBytes, nextByte, shift)) {
			shift++
		}
		for (i in 0 until shift) {
			buffer.putByte(if (i < numberOfMatchedBytes) byteArrayToFind[i] else nextByte)
		}

		numberOfMatchedBytes = numberOfMatchedBytes + 1 - shift

	}

}


@Throws(NotExistsException::class)
fun ByteInput.readToByteBufferTillOrThrowNotExists(byteArrayToFind: ByteArray) : ByteBuffer {
	return implementReadToByteBufferTill<ByteBuffer>(
		byteArrayToFind,
		onNotFound = { throw NotExistsException },
		onSuccess = { it }
	)
}

fun ByteInput.readToByteBufferTill(byteArrayToFind: ByteArray) : ByteBuffer {
	return implementReadToByteBufferTill<ByteBuffer>(
		byteArrayToFind,
		onNotFound = { throw RuntimeException() },
		onSuccess = { it }
	)
}
