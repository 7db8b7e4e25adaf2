/*
 * Exposes the platform type, read once from AndroidBasePlatform and then cached.
 */
package ic.base.platform

import ic.struct.value.cached.CachedVal

val platformType: PlatformType get() = platformTypeCache()

private val platformTypeCache = CachedVal {
	(AndroidBasePlatform as BasePlatform).platformType
}
