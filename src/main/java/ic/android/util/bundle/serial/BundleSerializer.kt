package ic.android.util.bundle.serial

import android.os.Bundle
import ic.base.throwables.NotExistsException

/**
 * Stores values of the types it knows into a bundle; for any other value it throws
 * NotExistsException and Bundle.set tries the next serializer.
 */
interface BundleSerializer {

	@Throws(NotExistsException::class)
	fun serializeToBundle (bundle: Bundle, key: String, value: Any?)

}
