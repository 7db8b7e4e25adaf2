/*
 * Gives byte sequences value equality by comparing their full byte arrays, a hash from the sum of
 * their bytes, and UTF-8 text.
 */
package ic.stream.sequence

import ic.base.throwables.End
import ic.stream.sequence.ext.toByteArray
import ic.struct.seq.BaseSequence
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
abstract class BaseByteSequence: BaseSequence<Byte>(), ByteSequence {


	override fun equals(other: Any?): Boolean {
		if (other !is ByteSequence) return false
		return this.toByteArray().contentEquals(other.toByteArray())
	}

	override fun hashCode(): Int {
		var value = 0
		val input = newIterator()
		try {
			// The sum ignores order, so [1, 2] and [2, 1] hash alike, which still agrees with
			// equals.
			while (true) value += input.nextByteOrThrowEnd()
		} catch (end: End) {}
		return value
	}

	override fun toString() = Charset.utf8.bytesToString(toByteArray())

}
