/*
 * Reads a named file's content; readFileOrNull returns null only for a missing name, and a
 * non-file entry still fails the cast.
 */
package ic.storage.fs.ext

import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.stream.sequence.ByteSequence

fun Directory.readFileOrThrowNotExists(name: String): ByteSequence =
	(getItemOrThrow(name) as File).read()

@Throws(IoException::class)
fun Directory.readFileOrNull(name: String): ByteSequence? = try {
	(getItemOrThrow(name) as File).read()
} catch (ignore: NotExistsException) { null }
