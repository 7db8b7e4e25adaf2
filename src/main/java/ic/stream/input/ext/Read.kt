/*
 * Drains an input into a new ByteBuffer, either until End or for a fixed count. The fixed-count
 * forms throw End.Runtime if the input ends early. read returns the buffer as a ByteSequence.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.sequence.ByteSequence

fun ByteInput.readToByteBuffer(): ByteBuffer {
	val buffer = ByteBuffer()
	try {
		// The loop exits only through End, so an empty input yields an empty buffer.
		while (true) buffer.putByte(nextByteOrThrowEnd())
	} catch (end: End) {
		return buffer
	}
}

fun ByteInput.readToByteBuffer(amount: Int): ByteBuffer {
	try {
		return readToByteBufferOrThrowEnd(amount)
	} catch (end: End) {
		throw End.Runtime()
	}
}

@Throws(End::class)
fun ByteInput.readToByteBufferOrThrowEnd(amount: Int): ByteBuffer {
	val buffer = ByteBuffer()
	// An amount of zero or less reads nothing and returns an empty buffer.
	for (index in 0 until amount) buffer.putByte(nextByteOrThrowEnd())
	return buffer
}

fun ByteInput.read(): ByteSequence {
	return readToByteBuffer()
}

fun ByteInput.read(amount: Int): ByteSequence {
	return try {
		readToByteBufferOrThrowEnd(amount)
	} catch (end: End) {
		throw End.Runtime()
	}
}
