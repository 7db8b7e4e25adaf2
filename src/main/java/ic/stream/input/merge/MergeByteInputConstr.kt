/*
 * Factory functions build a MergeByteInput from an iterator, a sequence or vararg inputs; each
 * wraps the source in a private subclass that exposes it as sourceInputs, so inputs are read in
 * the given order.
 */
package ic.stream.input.merge

import ic.ifaces.iterator.Iterator
import ic.stream.input.ByteInput
import ic.struct.list.fromarray.ListFromArray
import ic.struct.seq.Sequence

private class MergeByteInputFromIterator(
	override val sourceInputs: Iterator<ByteInput>
) : MergeByteInput()

fun MergeByteInput(sourceInputs: Iterator<ByteInput>): MergeByteInput = MergeByteInputFromIterator(
	sourceInputs
)

fun MergeByteInput(sourceInputs: Sequence<ByteInput>): MergeByteInput = MergeByteInputFromIterator(
	sourceInputs.newIterator()
)

fun MergeByteInput(vararg sourceInputs: ByteInput): MergeByteInput = MergeByteInputFromIterator(
	ListFromArray<ByteInput>(sourceInputs, true).newIterator()
)
