/*
 * Copies bytes into a ByteOutput from an array or from a ByteInput.
 */
package ic.stream.output.ext

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.ifaces.cancelable.Cancelable
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

@Throws(IoException::class)
fun ByteOutput.write(bytes: ByteArray) {
	for (byte in bytes) putByte(byte)
}

@Throws(IoException::class)
fun ByteOutput.write(input: ByteInput) {
	// The input is drained until End; if any step throws, the input is cancelled when possible,
	// otherwise closed, and the throwable is rethrown.
	try {
		while (true) {
			try {
				putByte(input.nextByteOrThrowEnd())
			} catch (end: End) {
				break
			}
		}
	} catch (t: Throwable) {
		// On failure the input is cancelled when possible, otherwise closed
		if (input is Cancelable) input.cancel() else input.close()
		throw t
	}
	// Reached only after a clean End, so a successful copy closes the input.
	input.close()
}
