/*
 * Renames an entry by moving it within this same directory under the new name through
 * moveHereReplacing; a missing old name becomes a RuntimeException.
 */
package ic.storage.fs.ext

import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory

fun Directory.renameItem(oldName: String, newName: String) {

	val item = try {
		getItemOrThrow(oldName)
	} catch (e: NotExistsException) {
		throw RuntimeException("name: $oldName")
	}

	moveHereReplacing(newName, item)

}
