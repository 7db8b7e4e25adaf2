/*
 * Replays one source input to any number of iterators. Each iterator keeps its own index into a
 * shared cache buffer. Below the buffer's count it returns cached bytes; past it, it pulls the
 * next source byte and appends it to the buffer under the buffer's mutex.
 */
package ic.stream.input.cache

import ic.base.throwables.End
import ic.ifaces.lifecycle.closeable.Closeable
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.sequence.BaseByteSequence

abstract class CacheByteInput : BaseByteSequence(), Closeable {

	override fun newIterator(): ByteInput {
		return object : ByteInput {
			var index: Long = 0
			override fun nextByteOrThrowEnd(): Byte {
				try {
					// Serve already cached bytes first, otherwise pull from the source and cache it
					val mutex = buffer.mutex
					mutex.seize()
					try {
						// The count is checked under the lock because another iterator may already
						// have appended this byte.
						if (index < buffer.count) return buffer.getByteOrThrowIndexOutOfBounds(index)
						// Once closed, iterators can still replay cached bytes but no longer pull
						// from the source.
						if (isClosed) throw End
						val byte: Byte = sourceByteInput.nextByteOrThrowEnd()
						buffer.putByte(byte)
						return byte
					} finally {
						mutex.release()
					}
				} finally {
					// The index advances in finally, so it also moves when End or another
					// exception is thrown.
					index++
				}
			}

			override fun close() {}
		}
	}

	protected abstract val sourceByteInput: ByteInput
	private val buffer = ByteBuffer()
	private var isClosed: Boolean = false

	override fun close() {
		isClosed = true
	}
}
