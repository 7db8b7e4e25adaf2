/*
 * A byte sequence with no content; every iteration gets the shared EmptyByteInput.
 */
package ic.stream.sequence.empty

import ic.stream.input.ByteInput
import ic.stream.input.empty.EmptyByteInput
import ic.stream.sequence.BaseByteSequence

/**
 * A sequence of no bytes.
 */
object EmptyByteSequence : BaseByteSequence() {

	override fun newIterator(): ByteInput = EmptyByteInput

}
