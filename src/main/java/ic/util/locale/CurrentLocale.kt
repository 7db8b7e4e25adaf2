/*
 * Caches the app-wide locale behind a mutex and fetches it from the platform locale engine on the
 * first read. A set value stays until updateCurrentLocale clears the cache; the next read then
 * fetches again.
 */
package ic.util.locale

import ic.base.platform.AndroidBasePlatform
import ic.parallel.mutex.Mutex

private var currentLocaleField: Locale? = null

private val mutex by lazy { Mutex() }

var currentLocale: Locale
    get() {
        mutex.seize()
        try {
            if (currentLocaleField == null) currentLocaleField = AndroidBasePlatform.localeEngine.currentLocale
            return currentLocaleField!!
        } finally {
            mutex.release()
        }
    }
    set(value) {
        mutex.seize()
        try {
            currentLocaleField = value
        } finally {
            mutex.release()
        }
    }

fun updateCurrentLocale() { currentLocaleField = null }
