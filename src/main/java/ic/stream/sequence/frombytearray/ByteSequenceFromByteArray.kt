/*
 * Exposes a subclass-supplied byte array as a byte sequence, and each iterator reads it from index
 * 0 to its end.
 */
package ic.stream.sequence.frombytearray

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.stream.input.ByteInput
import ic.stream.sequence.BaseByteSequence

@Suppress("IMPLEMENTING_FUNCTION_INTERFACE")
abstract class ByteSequenceFromByteArray: BaseByteSequence() {

	protected abstract val byteArray: ByteArray

	override fun newIterator(): ByteInput = object : ByteInput {

		private var index = 0

		private var isClosed = false

		@Throws(End::class)
		override fun nextByteOrThrowEnd(): Byte {
			// After close, every read throws End, even if bytes remain.
			if (isClosed) throw End
			return if (index < byteArray.size) byteArray[index++] else throw End
		}

		override fun close() {
			isClosed = true
		}

	}

}
