/*
 * Wraps a java.io.File path as a File and as a byte sequence, where each iteration opens a new
 * stream. Writing goes to a fresh temporary file in the same directory. Close renames it over the
 * target and cancel deletes it, so the target keeps its old content until close.
 */
package ic.storage.fs.local.impl

import ic.base.throwables.IoException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.local.impl.funs.makeTmpFileName
import ic.stream.input.ByteInput
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.stream.output.ByteOutput
import ic.stream.output.fromos.ByteOutputFromOutputStream
import ic.stream.sequence.BaseByteSequence
import ic.util.time.Time
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * A file on the local file system. Output goes to a temporary file beside it, which replaces the
 * file on close and is deleted on cancel.
 */
class JvmFile (

	private val javaFile: java.io.File

) : BaseByteSequence(), File {

	override val name: String get() = javaFile.name

	override val absolutePath: String get() = javaFile.absolutePath

	override val parent: Directory? get() = javaFile.absoluteFile.parentFile?.let { JvmDirectory(it) }

	override val sizeInBytes: Long get() = javaFile.length()

	override val modifiedAt: Time get() = Time(javaFile.lastModified())

	/**
	 * Asks the parent directory's store for free space, falling back to the file itself when there
	 * is no parent.
	 */
	override val freeSpaceInBytes: Long get() = javaFile.absoluteFile.parentFile?.freeSpace ?: javaFile.freeSpace

	override fun remove() {
		if (!javaFile.delete()) throw IoException.Runtime("Can't delete ${ javaFile.absolutePath }")
	}

	override fun openInput(): ByteInput {
		try {
			return ByteInputFromInputStream(FileInputStream(javaFile))
		} catch (e: IOException) {
			throw IoException(e)
		}
	}

	override fun openOutput(): ByteOutput {
		// The temporary file sits beside the target so the later renameTo stays within one
		// directory.
		val tmpFile = java.io.File(javaFile.absoluteFile.parentFile, makeTmpFileName())
		val stream = try {
			FileOutputStream(tmpFile)
		} catch (e: IOException) {
			throw IoException(e)
		}
		return object : ByteOutputFromOutputStream() {
			override val outputStream: OutputStream = stream
			override fun close() {
				// The stream is closed before the rename, so the renamed file holds everything
				// written.
				super.close()
				// renameTo can fail, for example on platforms that refuse to rename over an
				// existing file. In that case the temporary file is removed and the old content
				// stays.
				if (!tmpFile.renameTo(javaFile)) {
					tmpFile.delete()
					throw IoException("Can't replace ${ javaFile.absolutePath }")
				}
			}
			override fun cancel() {
				super.cancel()
				// Drops the temporary file and leaves the target untouched.
				tmpFile.delete()
			}
		}
	}

	override fun newIterator(): ByteInput = openInput()

	/**
	 * Two instances are equal when their absolute path strings match.
	 */
	override fun equals (other: Any?) = other is JvmFile && other.javaFile.absolutePath == javaFile.absolutePath

	override fun hashCode() = javaFile.absolutePath.hashCode()

	override fun toString() = "JvmFile(${ javaFile.absolutePath })"

}
