/*
 * Presents several child directories, supplied by a subclass, as one read-only directory. Its name
 * set is the union of the children's names, and each name is resolved by scanning the children in
 * order. A plain entry is returned as is, while same-named subdirectories are wrapped in a further
 * MergeFolder, so nested levels merge recursively. Mutation, size, time and path-conversion
 * members throw NotSupportedException.Runtime.
 */
package ic.storage.fs.merge

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotSupportedException
import ic.funs.effector.copy.toList
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.FsEntry
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyUnion
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.finite.FiniteSet

internal abstract class MergeFolder : Directory {

	override val parent get() = null

	override val freeSpaceInBytes get() = throw NotSupportedException.Runtime()

	override val modifiedAt get() = throw NotSupportedException.Runtime()

	override val sizeInBytes get() = throw NotSupportedException.Runtime()

	override val absolutePath get() = TODO()

	/**
	 * Unions every child's name set, so a shared name appears once; {a,b} and {b,c} give {a,b,c}.
	 */
	override val itemsNames : FiniteSet<String> get() {

		val names = DefaultEditableList<FiniteSet<String>>()

		children {
			// A Skip from one child drops only that child's names.
			try {
				names.add(it.itemsNames)
			} catch (ignore: Skip) { }
		}

		names.freeze()

		return names.copyUnion()

	}

	override val items : Collection<FsEntry> get() {

		val names = itemsNames
		val items = DefaultEditableList<FsEntry>()

		names {
			// Names come from itemsNames, so a lookup miss is not expected and is rethrown
			// unchecked with the name.
			try {
				val item = try {
					getItemOrThrow(it)
				} catch (ignore: NotExistsException) {
					throw RuntimeException("name: $it")
				}
				items.add(item)
			} catch (ignore: Skip) { }
		}

		items.freeze()

		return items

	}

	// The first non-directory entry found in any child wins; directories with this name are merged.
	@Throws(throwablesClasses = [NotExistsException::class])
	override fun getItemOrThrow(name: String) : FsEntry {

		val folders = DefaultEditableList<Directory>()
		var resultFile: FsEntry? = null

		try {

			// Reads children by index in order, copying them first when they are not already a
			// List.
			val childrenList = children.let { (it as? List<Directory>) ?: it.toList() }

			val length = childrenList.length

			for (index in 0L until length) {

				val folder = childrenList.get(index)

				val item = try {
					folder.getItemOrThrow(name)
				} catch (ignore: NotExistsException) {
					null
				}

				if (item != null) {

					if (item is Directory) {

						folders.add(item)

					} else {

						// If child 0 has folder "d" and child 1 has file "d", the folder is
						// collected first, then the file is returned and the folder dropped.
						resultFile = item

						break

					}

				}

			}

		} catch (ignore: Skip) { }

		if (resultFile != null) return resultFile

		if (folders.length == 0L) throw NotExistsException

		// Keeps child order, so priority carries into the nested merge.
		return MergeFolder(folders)

	}

	override val name: String get() = throw NotSupportedException.Runtime()

	override fun remove() {
		throw NotSupportedException.Runtime()
	}

	override fun createFileOrThrow(name: String) : File = throw NotSupportedException.Runtime()

	override fun createFolderOrThrow(name: String) : Directory = throw NotSupportedException.Runtime()

	override fun copyHereReplacing(name: String, item: FsEntry) {
		throw NotSupportedException.Runtime()
	}

	override fun moveHereReplacing(name: String, item: FsEntry) {
		throw NotSupportedException.Runtime()
	}

	override fun absolutizePath(relativePath: String) : String = throw NotSupportedException.Runtime()

	override fun relativizePath(absolutePath: String) : String = throw NotSupportedException.Runtime()

	override fun createSymbolicLinkOrThrow(name: String, linkPath: String) {
		throw NotSupportedException.Runtime()
	}

	override fun empty() {
		throw NotSupportedException.Runtime()
	}

	/**
	 * Their order sets lookup priority in getItemOrThrow.
	 */
	protected abstract val children: Collection<Directory>

}
