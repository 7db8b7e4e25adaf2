/*
 * Opens a named file's input, hands it to a caller's lambda and returns the lambda's result,
 * releasing the input on both success and failure.
 */
package ic.storage.fs.ext

import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.ifaces.cancelable.Cancelable
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.stream.input.ByteInput

fun <Result> Directory.readFileOrThrowNotExists(name: String, read: (ByteInput) -> Result): Result {

	val input = (getItemOrThrow(name) as File).openInput()

	val result = try {
		read(input)
	} catch (t: Throwable) {
		// On failure a cancelable input is canceled instead of closed
		if (input is Cancelable) input.cancel()
		else input.close()
		throw t
	}

	// Close runs only after read has succeeded, because on failure the catch has already canceled
	// or closed the input; the input is never released twice.
	input.close()

	return result

}

@Throws(IoException::class)
fun <Result> Directory.readFileOrNull(name: String, read: (ByteInput) -> Result): Result? = try {
	val input = (getItemOrThrow(name) as File).openInput()
	val result = try {
		read(input)
	} catch (t: Throwable) {
		if (input is Cancelable) input.cancel()
		else input.close()
		throw t
	}
	input.close()
	result
} catch (ignore: NotExistsException) { null }
