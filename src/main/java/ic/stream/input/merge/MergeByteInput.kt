/*
 * Concatenates byte inputs pulled lazily from an iterator: reads drain the current input, then
 * move to the next, and End escapes only when the iterator runs out.
 */
package ic.stream.input.merge

import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.stream.input.ByteInput

abstract class MergeByteInput internal constructor(): ByteInput {

	protected abstract val sourceInputs: Iterator<ByteInput>
	private var input: ByteInput? = null

	@Throws(End::class)
	override fun nextByteOrThrowEnd(): Byte {
		// The first input is fetched on the first read.
		if (input == null) input = sourceInputs.nextOrThrowEnd()
		while (true) {
			try {
				return input!!.nextByteOrThrowEnd()
			} catch (end: End) {
				input = sourceInputs.nextOrThrowEnd()
			}
		}
	}

	override fun close() {
		while (true) {
			try {
				input?.close()
				// close closes the current input, then pulls and closes each remaining one until
				// End.
				input = sourceInputs.nextOrThrowEnd()
			} catch (end: End) {
				return
			}
		}
	}

}
