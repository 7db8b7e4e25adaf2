/*
 * Creates files by name, turning a name clash into an unchecked exception. The if-not-exists
 * variant reuses whatever already holds the name, and the replacing variant clears it.
 */
package ic.storage.fs.ext

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.mutable.Mutable
import ic.storage.fs.Directory
import ic.storage.fs.File

fun Directory.createFile (name: String): File {

	try {
		return createFileOrThrow(name)
	}catch (e: AlreadyExistsException) {
		throw AlreadyExistsException.Runtime()
	}

}

fun Directory.createFileIfNotExists (name: String): File {

	return when (this) {

		is Mutable -> {
			// Holding the mutex across both lookup and creation stops another holder from creating
			// the same name in between; finally releases it even on the early return.
			mutex.seize()
			try {
				(try { getItemOrThrow(name) } catch (ignore: NotExistsException) { null } ?: return createFile(name)) as File
			} finally {
				mutex.release()
			}
		}

		else -> (try { getItemOrThrow(name) } catch (ignore: NotExistsException) { null } ?: return createFile(name)) as File

	}

}

fun Directory.createFileReplacing (name: String): File {

	return when (this) {

		is Mutable -> {
			mutex.seize()
			try {

				val item = try { getItemOrThrow(name) } catch (ignore: NotExistsException) { null } ?: return createFile(name)

				// An existing file is kept as it is; any other entry, such as a folder, is removed
				// first so that createFile does not hit AlreadyExistsException.
				if (item is File) item
				else { item.remove();  createFile(name) }

			} finally {
				mutex.release()
			}
		}

		else -> {

			val item = try { getItemOrThrow(name) } catch (ignore: NotExistsException) { null } ?: return createFile(name)

			if (item is File) item
			else { item.remove();  createFile(name) }

		}
	}

}
