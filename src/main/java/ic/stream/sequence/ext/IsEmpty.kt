/*
 * Decides emptiness by opening a new iterator and checking whether its first read throws End.
 */
package ic.stream.sequence.ext

import ic.base.throwables.End
import ic.stream.sequence.ByteSequence

fun ByteSequence.isEmpty(): Boolean {
	val iterator = newIterator()
	return try {
		iterator.nextByteOrThrowEnd()
		false
	} catch (e: End) {
		true
	}
}
