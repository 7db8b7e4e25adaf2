package ic.storage.prefs

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * Opens the prefs of the given name through the platform's app engine.
 */
fun Prefs (name: String) : Prefs = (AndroidBasePlatform as BasePlatform).appEngine.createPrefs(name)
