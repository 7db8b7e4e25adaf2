/*
 * Writes a named file in a Directory through a ByteOutput, in three modes: fail if the name
 * exists, silently skip if it exists, or write through createFileReplacing. Every variant creates
 * the file, opens its output and routes the writing through useCancelingOnError. If the writer
 * throws, the output is canceled, or closed when it can't be canceled, and the error is rethrown.
 * If the writer succeeds, the output is closed.
 */
package ic.storage.fs.ext

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.IoException
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.storage.fs.Directory
import ic.stream.output.ByteOutput
import ic.stream.sequence.ByteSequence

// Runs block and closes the output; if block fails, the output is canceled when it supports that, otherwise closed
private inline fun <Output : Closeable> Output.useCancelingOnError(block: (Output) -> Unit) {
	try {
		block(this)
	} catch (t: Throwable) {
		if (this is Cancelable) {
			cancel()
		} else {
			close()
		}
		throw t
	}
	// Reached only when block returned normally, so the output is closed exactly once on success.
	close()
}


@Throws(IoException::class, AlreadyExistsException::class)
fun Directory.writeFileOrThrowAlreadyExists(
	name: String,
	write: ByteOutput.() -> Unit
) {
	createFileOrThrow(name).openOutput().useCancelingOnError { output ->
		write(output)
	}
}


@Throws(IoException::class)
fun Directory.writeFileIfNotExists(
	name: String,
	bytes: ByteSequence
) {
	// The AlreadyExistsException from createFileOrThrow is swallowed, leaving an existing file
	// untouched.
	try {
		createFileOrThrow(name).openOutput().useCancelingOnError { output ->
			output.write(bytes)
		}
	} catch (e: AlreadyExistsException) {}
}


@Throws(IoException::class)
fun Directory.writeFileIfNotExists(
	name: String,
	bytes: ByteArray
) {
	try {
		// Bytes are written one by one through putByte.
		createFileOrThrow(name).openOutput().useCancelingOnError { output ->
			bytes.forEach { byte ->
				output.putByte(byte)
			}
		}
	} catch (e: AlreadyExistsException) {}
}


@Throws(IoException::class)
fun Directory.writeFileReplacing(name: String, write: ByteOutput.() -> Unit) {
	createFileReplacing(name).openOutput().useCancelingOnError { output ->
		write(output)
	}
}


@Throws(IoException::class)
fun Directory.writeFileReplacing(name: String, bytes: ByteSequence) {
	createFileReplacing(name).openOutput().useCancelingOnError { output ->
		output.write(bytes)
	}
}


@Throws(IoException::class)
fun Directory.writeFileIfNotExists(name: String, write: ByteOutput.() -> Unit) {
	try {
		createFileOrThrow(name).openOutput().useCancelingOnError { output ->
			write(output)
		}
	} catch (e: AlreadyExistsException) {}
}
