/*
 * Creates folders, rethrowing a name clash as a RuntimeException that carries the name.
 */
package ic.storage.fs.ext

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory

fun Directory.createFolder (name: String) =
		try { createFolderOrThrow(name) } catch (e: AlreadyExistsException) { throw RuntimeException("name: $name") }


/**
 * Any entry already under the name is cast to Directory, so a file there raises
 * ClassCastException; only a missing name leads to creation.
 */
fun Directory.createFolderIfNotExists (name: String) =
		(try { getItemOrThrow(name) } catch (ignore: NotExistsException) { null } ?: try { createFolderOrThrow(name) } catch (e: AlreadyExistsException) { throw RuntimeException("name: $name") }) as Directory
