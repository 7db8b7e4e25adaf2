/*
 * Describes a directory in a file system. Entries can be looked up, listed, created, copied and
 * moved by name, and paths can be converted between absolute and relative to this directory. The
 * ext helpers build their null, skip and unchecked variants on getItemOrThrow, createFileOrThrow
 * and createFolderOrThrow, which report a missing name or a name clash by exception.
 */
package ic.storage.fs

import ic.base.annotations.Throws
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.ifaces.emptiable.Emptiable
import ic.struct.collection.Collection
import ic.struct.set.finite.FiniteSet

interface Directory: FsEntry, Emptiable {

    fun relativizePath(absolutePath: String): String

    fun absolutizePath(relativePath: String) : String

    @Throws(
        IoException::class,
        NotExistsException::class
    )
    /**
     * Throws NotExistsException when no entry has this name; every lookup helper in ext branches
     * on that exception.
     */
    fun getItemOrThrow(name: String): FsEntry

    @get:Throws(IoException::class)
    val items: Collection<FsEntry>

    @get:Throws(IoException::class)
    val itemsNames: FiniteSet<String>

    @Throws(
        IoException::class,
        AlreadyExistsException::class
    )
    fun createFolderOrThrow(name: String): Directory

    @Throws(
        IoException::class,
        AlreadyExistsException::class
    )
    fun createFileOrThrow(name: String): File

    @Throws(AlreadyExistsException::class)
    fun createSymbolicLinkOrThrow(name: String, linkPath: String)

    @Throws(IoException::class)
    fun copyHereReplacing(name: String, item: FsEntry)

    @Throws(IoException::class)
    fun moveHereReplacing(name: String, item: FsEntry)

    companion object
}
