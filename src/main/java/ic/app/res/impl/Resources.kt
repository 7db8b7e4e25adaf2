package ic.app.res.impl

import ic.base.throwables.NotExistsException
import ic.storage.fs.File

/**
 * Files shipped inside the app.
 */
interface Resources {

	@Throws(NotExistsException::class)
	fun getFileOrThrow (path: String): File

}
