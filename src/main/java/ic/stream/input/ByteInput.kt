/*
 * Reads bytes one at a time and signals exhaustion by throwing End; the generic iterator call
 * forwards to the byte call.
 */
package ic.stream.input

import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.ifaces.lifecycle.closeable.Closeable

interface ByteInput : Iterator<Byte>, Closeable {
	@Throws(End::class)
	fun nextByteOrThrowEnd(): Byte


	@Throws(End::class)
	override fun nextOrThrowEnd(): Byte {
		return nextByteOrThrowEnd()
	}


	override fun close()


	companion object
}
