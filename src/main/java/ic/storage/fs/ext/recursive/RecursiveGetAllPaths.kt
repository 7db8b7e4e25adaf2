/*
 * Collects relative paths into a new list in traversal order, so a folder's path precedes the
 * paths beneath it. The flags filter out files or folders.
 */
package ic.storage.fs.ext.recursive

import ic.storage.fs.Directory
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun Directory.recursiveGetAllRelativePaths(
	toIncludeFiles: Boolean = true,
	toIncludeFolders: Boolean = true
): List<String> {

	val paths: EditableList<String> = DefaultEditableList()

	recursiveForEachRelativePath(
		toIncludeFolders = toIncludeFolders,
		toIncludeFiles = toIncludeFiles,
		action = { paths.add(it) }
	)

	return paths

}
