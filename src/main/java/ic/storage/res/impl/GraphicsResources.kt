package ic.storage.res.impl

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image

/**
 * Images shipped with the app.
 */
interface GraphicsResources {

	@Throws(NotExistsException::class)
	fun getImageOrThrow (name: String): Image

}
