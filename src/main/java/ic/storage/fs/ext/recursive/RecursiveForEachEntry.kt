/*
 * Walks a directory tree depth-first, calling action on each subdirectory before descending into
 * it, so parents are seen before their contents.
 */
package ic.storage.fs.ext.recursive

import ic.funs.effector.copy.toList
import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.struct.list.List

fun Directory.recursiveForEachEntry(action: (FsEntry) -> Unit) {
	val items = this.items
	@Suppress("UNCHECKED_CAST")
	val list: List<FsEntry> = if (items is List<*>) items as List<FsEntry> else items.toList()
	list.forEach { entry ->
		if (entry is Directory) {
			action(entry)
			entry.recursiveForEachEntry(action)
		} else {
			action(entry)
		}
	}
}
