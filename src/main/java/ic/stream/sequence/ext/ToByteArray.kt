package ic.stream.sequence.ext

import ic.base.throwables.End
import ic.stream.sequence.ByteSequence
import java.io.ByteArrayOutputStream

/**
 * Reads the whole sequence into a new array.
 */
fun ByteSequence.toByteArray(): ByteArray {
	val output = ByteArrayOutputStream()
	val input = newIterator()
	try {
		while (true) output.write(input.nextByteOrThrowEnd().toInt())
	} catch (end: End) {}
	input.close()
	return output.toByteArray()
}
