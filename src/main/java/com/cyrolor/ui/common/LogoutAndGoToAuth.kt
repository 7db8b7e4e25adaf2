/*
 * Logs the user out by blanking the stored token and clearing the cache, saved city and current
 * outlet, then closes the task's activities and opens the welcome screen.
 */
package com.cyrolor.ui.common

import android.app.Activity
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.setSavedCityId
import com.cyrolor.io.common.cache.clearAllCache
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import ic.android.util.locale.setAppLanguage

@Deprecated(
    "TODO: Move logout into blocking function"
)
fun Activity.logoutAndGoToAuth() {

    PribeTorPrefs.putToken("")

    clearAllCache()

    setSavedCityId(null)

    PribeTorPrefs.clearCurrentOutlet()
    // This runs before the welcome screen starts, so this activity and those below it in the task
    // are finished first.
    finishAffinity()
    setAppLanguage(null, true)
    startWelcomeActivity()
}
