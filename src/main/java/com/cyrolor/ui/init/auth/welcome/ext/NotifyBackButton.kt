package com.cyrolor.ui.init.auth.welcome.ext

import com.cyrolor.ui.init.auth.welcome.WelcomeViewController

/**
 * The welcome screen is the first screen of the task, so back leaves the app.
 */
internal fun WelcomeViewController.notifyBackButton() {
    closeApp()
}
