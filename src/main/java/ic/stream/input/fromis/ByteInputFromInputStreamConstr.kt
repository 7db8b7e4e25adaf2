package ic.stream.input.fromis

import ic.stream.input.ByteInput
import java.io.InputStream

/**
 * Reads the stream byte by byte; the stream is closed at its end or on close.
 */
fun ByteInputFromInputStream (inputStream: InputStream) : ByteInput = object : ByteInputFromInputStream() {
	override val inputStream = inputStream
}
