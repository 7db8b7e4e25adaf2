/*
 * Wraps the array in a new ByteSequenceFromByteArray on every access.
 */
package ic.base.arr.bytes.ext

import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray

inline val ByteArray.asByteSequence: ByteSequence get() = ByteSequenceFromByteArray (this)
