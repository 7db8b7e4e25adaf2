/*
 * Resolves a path of entry names against a directory, one name per level. The List-based resolver
 * is the core: string variants split on a separator and delegate to it, and the File variants cast
 * its result. Each form comes as throwing NotExistsException, returning null, or turning the miss
 * into a RuntimeException.
 */
package ic.storage.fs.ext.recursive

import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.FsEntry
import ic.struct.list.List

@Throws(NotExistsException::class)
fun Directory.recursiveGetEntryOrThrowNotExists(path: List<String>): FsEntry {

	// An empty path resolves to this directory itself.
	var entry: FsEntry = this

	// A name that follows a file fails with NotExistsException; for example, [a.txt, b] fails when
	// a.txt is a file.
	path.forEach { name ->

		entry = (entry as? Directory) ?: throw NotExistsException

		entry = (entry as Directory).getItemOrThrow(name)

	}

	return entry

}


fun Directory.recursiveGetEntryOrNull(path: List<String>): FsEntry? {
	return try {
		recursiveGetEntryOrThrowNotExists(path)
	} catch (e: NotExistsException) {
		null
	}
}


fun Directory.recursiveGetEntry(path: List<String>) : FsEntry {
	return try {
		recursiveGetEntryOrThrowNotExists(path)
	} catch (e: NotExistsException) {
		throw RuntimeException()
	}
}


//-----------------------------------------------------------------------------
@Throws(NotExistsException::class)
fun Directory.recursiveGetEntryOrThrowNotExists(
	path: String,
	separator: Char = '/'
): FsEntry {
	// Splitting keeps empty pieces, so "a//b" gives [a, "", b] and a leading separator gives a
	// leading "" name.
	return recursiveGetEntryOrThrowNotExists(
		path = path.split(separator).copyToList()
	)
}


@Throws(NotExistsException::class)
fun Directory.recursiveGetEntry(
	path: String,
	separator: Char = '/'
): FsEntry {
	return try {
		recursiveGetEntryOrThrowNotExists(
			path = path.split(separator).copyToList()
		)
	} catch (e: NotExistsException) {
		throw RuntimeException()
	}
}


//-----------------------------------------------------------------------------
@Throws(NotExistsException::class)
fun Directory.recursiveGetFileOrThrowNotExists(
	path: String,
	separator: Char = '/'
): File {
	// If the path names a directory, the cast throws ClassCastException, which the OrNull and
	// plain wrappers don't catch.
	return recursiveGetEntryOrThrowNotExists(path, separator) as File
}


fun Directory.recursiveGetFile(
	path: String,
	separator: Char = '/'
): File {
	return try {
		recursiveGetFileOrThrowNotExists(path, separator)
	} catch (e: NotExistsException) {
		throw RuntimeException()
	}
}


fun Directory.recursiveGetFileOrNull(
	path: String,
	separator: Char = '/'
): File? {
	return try {
		recursiveGetFileOrThrowNotExists(path, separator)
	} catch (e: NotExistsException) {
		null
	}
}
