/*
 * Abstract platform hooks for prefs, resources, storage directories and tier data; the directory
 * initializers are marked to be called once, and a null tierString makes tier use defaultTier.
 */
package ic.app.impl

import ic.app.res.impl.Resources
import ic.app.tier.Tier
import ic.base.annotations.CalledOnce
import ic.storage.fs.Directory
import ic.storage.prefs.Prefs

abstract class AppEngine {

    abstract val defaultTier: Tier

    abstract fun createPrefs (prefsName: String): Prefs

    @CalledOnce abstract fun initCommonDataDirectory (): Directory
    @CalledOnce abstract fun initCommonPublicFolder (): Directory
    @CalledOnce abstract fun initPrivateDirectory (): Directory

    abstract val resources: Resources

    abstract val tierString: String?

}
