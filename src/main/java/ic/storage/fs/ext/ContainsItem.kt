/*
 * Tests for presence by attempting a lookup and treating NotExistsException as absence.
 */
package ic.storage.fs.ext

import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory

fun Directory.containsItem (name: String) = try {
	getItemOrThrow(name)
	true
}catch (ignore: NotExistsException) { false }
