package ic.storage.fs

import ic.base.annotations.Throws
import ic.base.throwables.IoException
import ic.util.time.Time

/**
 * A file or a directory.
 */
interface FsEntry {

	val name: String

	val absolutePath: String

	/** The directory holding this entry, or null at the top. */
	val parent: Directory?

	val sizeInBytes: Long

	val modifiedAt: Time

	/** Free space on the storage this entry lives on. */
	val freeSpaceInBytes: Long

	/** Removes this entry; a directory goes with everything in it. */
	@Throws(IoException::class)
	fun remove()

}
