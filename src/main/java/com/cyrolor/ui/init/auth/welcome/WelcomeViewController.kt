/*
 * Declares the welcome screen's three navigation actions as abstract hooks. It reports the screen
 * to analytics each time it opens and uses a WelcomeView as its root.
 */
package com.cyrolor.ui.init.auth.welcome

import com.cyrolor.io.analytics.screens.trackWelcomeScreen
import com.cyrolor.ui.init.auth.welcome.view.WelcomeView
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView

abstract class WelcomeViewController : ViewController() {

    abstract fun goToMain()

    abstract fun goToAuth()

    abstract fun closeApp()

    override fun onOpen() { trackWelcomeScreen() }

    override fun initView(): StackView = WelcomeView()

}
