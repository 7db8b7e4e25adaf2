/*
 * Screen-level actions a view model can ask its host to perform, plus message callbacks.
 */
package com.cyrolor.base

import com.cyrolor.data.firebase.models.TechWork

interface SystemVC : MessageCallback {
    fun openTechWorkScreen(techWork: TechWork)
    fun closeScreen()
    fun restartAppWithSplash()
    fun logoutAndGoToAuth()
}
