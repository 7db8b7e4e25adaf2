/*
 * Declares a byte sink that takes single bytes through putByte and is finished either by close or
 * by cancel.
 */
package ic.stream.output

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.writer.Writer
import ic.stream.sequence.ByteSequence

interface ByteOutput : Closeable, Writer<ByteSequence>, Cancelable {

	@Throws(IoException::class)
	override fun write(bytes: ByteSequence) {
		try {
			val bytesInput = bytes.newIterator()
			// The loop ends only when the sequence's iterator raises End, which is swallowed; an
			// IoException from putByte propagates.
			while (true) putByte(bytesInput.nextByteOrThrowEnd())
		} catch (end: End) {}
	}

	@Throws(IoException::class)
	override fun cancel()

	@Throws(IoException::class)
	override fun close()

	@Throws(IoException::class)
	fun putByte(byte: Byte)
}
