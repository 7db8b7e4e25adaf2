/*
 * Holds the recover-password screen's mutable UI state: the waiting, error and password-visibility
 * flags plus the current State, which starts at phone entry. Navigation is left abstract; the
 * factory function fills it in from lambdas. An embedded terms-block controller reads this
 * controller's isWaiting, redraws it when acceptance changes and forwards terms links to
 * goToTerms.
 */
package com.cyrolor.ui.init.auth.recoverpassword

import com.cyrolor.ui.init.auth.recoverpassword.view.RecoveryView
import com.cyrolor.ui.init.auth.termsblock.TermsBlockViewController
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView

internal abstract class RecoverPasswordViewController(
    initialPhoneNumber: String
): ViewController() {

    abstract fun goBack()

    abstract fun goBackWithSuccess()

    abstract fun goToTerms(title: String, url: String)

    internal var isWaiting: Boolean = false
    internal var isPhoneError: Boolean = false
    internal var isPasswordError: Boolean = false
    internal var isSmsCodeError: Boolean = false
    internal var isPasswordVisible: Boolean = false

    /**
     * Inside the termsBlock object, this means the object itself, so this property is how it
     * reaches the outer controller.
     */
    internal val thisViewController: RecoverPasswordViewController get() = this

    internal val termsBlock = object : TermsBlockViewController() {
        // Read on every access, so the terms block always reflects the parent's current waiting
        // flag.
        override val isWaiting get() = thisViewController.isWaiting
        override fun onIsAcceptedChanged() { thisViewController.updateView() }

        override fun goToTerms(title: String, url: String) {
            thisViewController.goToTerms(title, url)
        }
    }

    internal var state: State =
        State.EnterPhoneNumber(
            phoneNumber = initialPhoneNumber
        )

    override fun initView(): StackView =
        RecoveryView()

}
