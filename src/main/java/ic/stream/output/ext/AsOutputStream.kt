/*
 * Exposes a ByteOutput as a java.io OutputStream: an output wrapping a stream returns that stream,
 * while others get an adapter that forwards bytes to putByte and uses flush to choose close or
 * cancel.
 */
package ic.stream.output.ext

import ic.stream.output.ByteOutput
import ic.stream.output.fromos.ByteOutputFromOutputStream
import java.io.OutputStream

val ByteOutput.asOutputStream: OutputStream get() {
	if (this is ByteOutputFromOutputStream) return this.internalOutputStream
	return object : OutputStream() {

		private var isFlushed = false

		/**
		 * Only the low eight bits are kept, so 321 writes 65.
		 */
		override fun write(b: Int) {
			putByte(b.toByte())
		}

		override fun write(byteArray: ByteArray) {
			for (byte in byteArray) putByte(byte)
		}

		override fun flush() {
			isFlushed = true
		}

		// Closing without a prior flush cancels the underlying output.
		override fun close() {
			if (isFlushed) this@asOutputStream.close() else cancel()
		}
	}
}
