/*
 * Fetches a named entry that must be a directory. Unlike the file lookups, a wrong type is
 * reported as WrongTypeException.Runtime, with the entry's absolute path in the message.
 */
package ic.storage.fs.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotExistsException
import ic.base.throwables.WrongTypeException
import ic.storage.fs.Directory

fun Directory.getFolderOrThrow(name: String): Directory {
	val item = getItemOrThrow(name)
	if (item !is Directory) throw WrongTypeException.Runtime("${item.absolutePath} is not a directory")
	return item
}

@Skippable
fun Directory.getFolder (name: String): Directory {
	// A missing name becomes a RuntimeException that names both this folder's absolute path and
	// the requested name.
	val item = try { getItemOrThrow(name) } catch (e: NotExistsException) { throw RuntimeException("baseFolder: $absolutePath," + " name: $name") }
	if (item !is Directory) throw WrongTypeException.Runtime("${item.absolutePath} is not a directory")
	return item
}

@Skippable
fun Directory.getFolderOrSkip (name: String): Directory {
	// Only absence is skipped; a non-directory entry still throws.
	val item = try { getItemOrThrow(name) } catch (e: NotExistsException) { throw Skip.instance }
	if (item !is Directory) throw WrongTypeException.Runtime("${item.absolutePath} is not a directory")
	return item
}
