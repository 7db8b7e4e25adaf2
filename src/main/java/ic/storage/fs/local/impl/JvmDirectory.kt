/*
 * Wraps a java.io.File path as a Directory, reading every answer from the disk at the time of the
 * call, so nothing is cached. Children are wrapped on lookup, with the wrapper type chosen by what
 * the path holds at that moment. Most Java IOExceptions are rethrown as the library's IoException,
 * and name clashes become AlreadyExistsException.
 */
package ic.storage.fs.local.impl

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.FsEntry
import ic.struct.collection.Collection
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import ic.util.time.Time
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

/**
 * A directory on the local file system.
 */
class JvmDirectory (

	private val pathname: java.io.File

) : Directory {

	private fun childFile (name: String) = java.io.File(pathname, name)

	/**
	 * An existing directory gives a JvmDirectory, while a regular file or a path that doesn't
	 * exist gives a JvmFile.
	 */
	private fun wrap (javaFile: java.io.File): FsEntry {
		return if (javaFile.isDirectory) JvmDirectory(javaFile) else JvmFile(javaFile)
	}

	override val name: String get() = pathname.name

	override val absolutePath: String get() = pathname.absolutePath

	/**
	 * Uses the absolute form so that a relative path like "logs" still finds its parent. The
	 * result is null only at a file-system root.
	 */
	override val parent: Directory? get() = pathname.absoluteFile.parentFile?.let { JvmDirectory(it) }

	/**
	 * Walks the whole tree and adds up the lengths of regular files, so the cost grows with the
	 * tree. Directories themselves add 0.
	 */
	override val sizeInBytes: Long get() = pathname.walkTopDown().filter { it.isFile }.sumOf { it.length() }

	override val modifiedAt: Time get() = Time(pathname.lastModified())

	override val freeSpaceInBytes: Long get() = pathname.freeSpace

	override fun remove() {
		// deleteRecursively returns false if anything couldn't be removed, and by then some
		// children may already be gone.
		if (!pathname.deleteRecursively()) throw IoException.Runtime("Can't delete ${ pathname.absolutePath }")
	}

	/**
	 * Relativizes against the absolute form, so /data/app and /data/app/img/a.png give img/a.png,
	 * and a path outside this directory gives ".." steps. A relative argument makes relativize
	 * throw.
	 */
	override fun relativizePath (absolutePath: String): String {
		return pathname.absoluteFile.toPath().relativize(Paths.get(absolutePath)).toString()
	}

	/**
	 * Resolves against this directory, so img/a.png under /data/app gives /data/app/img/a.png.
	 */
	override fun absolutizePath (relativePath: String): String {
		return java.io.File(pathname, relativePath).absolutePath
	}

	override fun getItemOrThrow (name: String): FsEntry {
		val javaFile = childFile(name)
		// Existence is checked first because wrap would turn a missing name into a JvmFile.
		if (!javaFile.exists()) throw NotExistsException
		return wrap(javaFile)
	}

	/**
	 * Builds a fresh list on each read. listFiles returns null when the path isn't a directory or
	 * can't be read, and that null becomes an IoException.
	 */
	override val items: Collection<FsEntry> get() {
		val list = DefaultEditableList<FsEntry>()
		(pathname.listFiles() ?: throw IoException("Can't list ${ pathname.absolutePath }")).forEach {
			list.add(wrap(it))
		}
		return list
	}

	override val itemsNames: FiniteSet<String> get() {
		// Uses list() to get names only, so no child wrappers are built; a null result becomes an
		// IoException.
		val set = DefaultEditableSet<String>()
		(pathname.list() ?: throw IoException("Can't list ${ pathname.absolutePath }")).forEach {
			set.addIfNotAlready(it)
		}
		return set
	}

	override fun createFolderOrThrow (name: String): Directory {
		val javaFile = childFile(name)
		// Checked before mkdirs because a false result from mkdirs can't tell an existing folder
		// from a failure.
		if (javaFile.exists()) throw AlreadyExistsException
		// mkdirs also creates missing parents, so a name like a/b makes both levels.
		if (!javaFile.mkdirs()) throw IoException("Can't create ${ javaFile.absolutePath }")
		return JvmDirectory(javaFile)
	}

	override fun createFileOrThrow (name: String): File {
		val javaFile = childFile(name)
		try {
			// createNewFile returns false when the name is taken, which maps to
			// AlreadyExistsException. Its IOException, thrown for example when the parent is
			// missing, becomes IoException.
			if (!javaFile.createNewFile()) throw AlreadyExistsException
		} catch (e: IOException) {
			throw IoException(e)
		}
		return JvmFile(javaFile)
	}

	override fun createSymbolicLinkOrThrow (name: String, linkPath: String) {
		val javaFile = childFile(name)
		if (javaFile.exists()) throw AlreadyExistsException
		// The link target is stored as given, so a relative linkPath is resolved against this
		// directory when the link is followed.
		Files.createSymbolicLink(javaFile.toPath(), Paths.get(linkPath))
	}

	override fun copyHereReplacing (name: String, item: FsEntry) {
		try {
			val source = java.io.File(item.absolutePath)
			val target = childFile(name)
			// Clearing the target first keeps stale children of an old directory from mixing into
			// the copy.
			if (target.exists()) target.deleteRecursively()
			source.copyRecursively(target, overwrite = true)
		} catch (e: IOException) {
			throw IoException(e)
		}
	}

	override fun moveHereReplacing (name: String, item: FsEntry) {
		try {
			// REPLACE_EXISTING replaces a file or an empty directory at the target. A non-empty
			// target directory makes the move throw, and that becomes IoException.
			Files.move(
				Paths.get(item.absolutePath), childFile(name).toPath(),
				StandardCopyOption.REPLACE_EXISTING
			)
		} catch (e: IOException) {
			throw IoException(e)
		}
	}

	override fun empty() {
		// Removes each child but keeps this directory itself. A failed listing or a child that
		// won't delete is passed over without throwing.
		pathname.listFiles()?.forEach { it.deleteRecursively() }
	}

	/**
	 * Equality and hash use the absolute path string without normalizing it, so a/../b and b are
	 * unequal.
	 */
	override fun equals (other: Any?) = other is JvmDirectory && other.absolutePath == absolutePath

	override fun hashCode() = absolutePath.hashCode()

	override fun toString() = "JvmDirectory($absolutePath)"

}
