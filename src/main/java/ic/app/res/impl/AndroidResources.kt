/*
 * Exposes files from the app's assets through the File interface, each opened by path through the
 * application's asset manager. Write and remove calls throw NotSupportedException.Runtime.
 */
package ic.app.res.impl

import ic.android.app.thisApp
import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotSupportedException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.stream.input.ByteInput
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.stream.output.ByteOutput
import ic.stream.sequence.BaseByteSequence
import ic.util.time.Time
import java.io.IOException

/**
 * Reads the app's assets. The files are read-only.
 */
object AndroidResources : Resources {

	override fun getFileOrThrow (path: String): File {
		// Opening and closing the asset once checks that it exists, so a missing path throws
		// NotExistsException here rather than on a later read.
		try {
			thisApp.assets.open(path).close()
		} catch (e: IOException) {
			throw NotExistsException
		}
		// The returned object keeps only the path and reopens the asset whenever it is read.
		return object : BaseByteSequence(), File {

			override val name get() = path.substringAfterLast('/')

			override val absolutePath get() = path

			override val parent: Directory? get() = null

			/**
			 * The size is what available() reports on a freshly opened stream.
			 */
			override val sizeInBytes: Long get() = thisApp.assets.open(path).use { it.available().toLong() }

			override val modifiedAt get() = Time.EpochStart

			override val freeSpaceInBytes: Long get() = 0L

			override fun remove() = throw NotSupportedException.Runtime("Resources are read-only")

			override fun openInput(): ByteInput {
				try {
					return ByteInputFromInputStream(thisApp.assets.open(path))
				} catch (e: IOException) {
					throw IoException(e)
				}
			}

			override fun openOutput(): ByteOutput = throw NotSupportedException.Runtime("Resources are read-only")

			/**
			 * Iterating the bytes opens a fresh input, the same as openInput.
			 */
			override fun newIterator(): ByteInput = openInput()

		}
	}

}
