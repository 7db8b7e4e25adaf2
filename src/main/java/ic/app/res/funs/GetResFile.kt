/*
 * Finds a packaged resource file by path through the platform's app engine, throwing
 * NotExistsException when it is absent.
 */
package ic.app.res.funs

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.base.throwables.NotExistsException
import ic.storage.fs.File

@Throws(NotExistsException::class)
fun getResFileOrThrow (path: String): File = (AndroidBasePlatform as BasePlatform).appEngine.resources.getFileOrThrow(path)
