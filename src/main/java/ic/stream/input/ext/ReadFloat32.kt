/*
 * Reads a big-endian Int32 and reinterprets its bits as an IEEE 754 Float. The plain form turns
 * End into RuntimeException.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.input.ByteInput

@Throws(End::class)
fun ByteInput.readFloat32OrThrowEnd(): Float {
	val int: Int = readInt32OrThrowEnd()
	return Float.fromBits(int)
}

fun ByteInput.readFloat32(): Float {
	val int = try { readInt32OrThrowEnd() } catch (end: End) { throw RuntimeException() }
	return Float.fromBits(int)
}
