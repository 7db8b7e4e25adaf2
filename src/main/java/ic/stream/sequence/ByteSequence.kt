/*
 * A sequence of bytes whose iterators are ByteInput, read through nextByteOrThrowEnd.
 */
package ic.stream.sequence

import ic.base.annotations.Narrowing
import ic.stream.input.ByteInput
import ic.struct.seq.Sequence

interface ByteSequence: Sequence<Byte> {

	@Narrowing
	override fun newIterator(): ByteInput

}
