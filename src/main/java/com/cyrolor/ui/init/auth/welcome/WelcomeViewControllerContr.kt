/*
 * Builds a WelcomeViewController whose three navigation hooks each invoke the matching lambda
 * passed in.
 */
package com.cyrolor.ui.init.auth.welcome

fun WelcomeViewController(closeApp: () -> Unit, goToAuth: () -> Unit, goToMain: () -> Unit) =
    object : WelcomeViewController() {
        override fun closeApp() { closeApp.invoke() }
        override fun goToAuth() { goToAuth.invoke() }
        override fun goToMain() { goToMain.invoke() }
    }
