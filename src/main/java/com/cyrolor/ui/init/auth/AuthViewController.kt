/*
 * Holds the mutable state of the authentication screen: the current step, waiting and error flags,
 * and password visibility. It also declares the navigation callbacks that a host must supply. The
 * state is exposed internally to the view that initView builds. The nested terms block reads
 * isWaiting from here and asks for a view update whenever its acceptance changes.
 */
package com.cyrolor.ui.init.auth

import com.cyrolor.features.useDefaultLogin
import com.cyrolor.ui.init.auth.termsblock.TermsBlockViewController
import com.cyrolor.ui.init.auth.view.AuthView
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView

abstract class AuthViewController : ViewController() {

    abstract fun goBackWithCancel()

    abstract fun goToTerms(title: String, url: String)

    abstract fun goBackWithSuccess()

    abstract fun goToRecoverPassword(phoneNumber: String)

    /**
     * Lets the anonymous terms block reach this controller, because a bare this inside that block
     * would mean the inner object.
     */
    internal val thisViewController get() = this

    internal var state: State =
        State.EnterPhoneNumber(
            phoneNumber =
                if (useDefaultLogin) "+380000000000"
                else "+380"
        )

    internal var isWaiting: Boolean = false

    internal var isCodeError: Boolean = false

    internal var isPhoneError: Boolean = false

    internal var isPasswordVisible: Boolean = false

    internal var isPasswordError: Boolean = false

    internal val termsBlock = object : TermsBlockViewController() {

        override val isWaiting get() = thisViewController.isWaiting

        override fun onIsAcceptedChanged() = thisViewController.updateView()

        override fun goToTerms(title: String, url: String) {
            thisViewController.goToTerms(title = title, url = url)
        }
    }

    override fun initView(): StackView = AuthView(this)

}
