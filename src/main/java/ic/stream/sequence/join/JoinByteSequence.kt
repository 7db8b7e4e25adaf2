/*
 * Concatenates a sequence of byte sequences: each iterator walks the outer sequence and drains
 * each inner iterator in turn.
 */
package ic.stream.sequence.join

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.stream.input.ByteInput
import ic.stream.sequence.BaseByteSequence
import ic.stream.sequence.ByteSequence
import ic.struct.seq.Sequence

abstract class JoinByteSequence: BaseByteSequence() {

	protected abstract val byteSequences: Sequence<ByteSequence>

	@Suppress("IMPLEMENTING_FUNCTION_INTERFACE")
	override fun newIterator(): ByteInput = object : ByteInput {

		private val byteSequenceIterator: Iterator<ByteSequence> = byteSequences.newIterator()

		private var itemIterator: ByteInput? = null

		@Throws(End::class)
		override fun nextByteOrThrowEnd(): Byte {
			while (true) {
				if (itemIterator == null) {
					// When the outer iterator runs out, its End propagates and ends the joined
					// sequence.
					itemIterator = byteSequenceIterator.nextOrThrowEnd().newIterator()
				}
				try {
					return itemIterator!!.nextByteOrThrowEnd()
				} catch (e: End) {
					// Dropping the drained iterator makes the loop fetch the next sequence, so
					// empty inner sequences are skipped.
					itemIterator = null
				}
			}
		}

		override fun close() {}

	}
}
