/*
 * Removes a named entry by looking it up and calling the entry's own remove. The remove variant
 * turns absence into a RuntimeException, and removeIfExists ignores it.
 */
package ic.storage.fs.ext

import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory

fun Directory.removeOrThrowNotExists(name: String) {

	getItemOrThrow(name).remove()

}

fun Directory.remove(name: String) {

	try {
		removeOrThrowNotExists(name)
	} catch (e: NotExistsException) {
		throw RuntimeException("name: $name")
	}

}

fun Directory.removeIfExists(name: String) {

	try {
		removeOrThrowNotExists(name)
	} catch (ignore: NotExistsException) {}

}
