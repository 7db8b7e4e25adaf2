/*
 * Reports each entry of a directory tree as a path relative to the root, filtered by kind.
 * RecursiveForEachRelativePathAction is the per-entry callback handed to recursiveForEachEntry; it
 * turns each accepted entry into a path through getRelativePath.
 */
@file:JvmName("RecursiveForEachRelativePathKt")

package ic.storage.fs.ext.recursive

import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.storage.fs.ext.getRelativePath

private class RecursiveForEachRelativePathAction(

	private val toIncludeFolders: Boolean,
	private val toIncludeFiles: Boolean,

	private val directory: Directory,
	private val action: (String) -> Unit

) : ((FsEntry) -> Unit) {

	override fun invoke(entry: FsEntry) {
		// With both flags false, nothing is ever reported.
		if (
			(toIncludeFolders && entry is Directory) ||
			(toIncludeFiles && entry !is Directory)
		) {
			action(directory.getRelativePath(entry))
		}
	}

}


fun Directory.recursiveForEachRelativePath(
	toIncludeFolders: Boolean = true,
	toIncludeFiles: Boolean = true,
	action: (String) -> Unit
) {

	recursiveForEachEntry(

		action = RecursiveForEachRelativePathAction(
			toIncludeFolders = toIncludeFolders,
			toIncludeFiles = toIncludeFiles,
			directory = this,
			action = action
		)

	)

}
