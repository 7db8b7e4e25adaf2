/*
 * Builds a TermsBlockViewController from three lambdas, with each abstract member forwarding to
 * one of them.
 */
package com.cyrolor.ui.init.auth.termsblock

fun TermsBlockViewController(
    isWaiting: () -> Boolean,
    onIsAcceptedChanged: () -> Unit,
    goToTerms: (
        title: String,
        url: String,
    ) -> Unit,
) : TermsBlockViewController = object : TermsBlockViewController() {
    // A getter, so the lambda runs on every read instead of once at creation.
    override val isWaiting: Boolean get() = isWaiting.invoke()
    override fun onIsAcceptedChanged() {
        onIsAcceptedChanged.invoke()
    }
    override fun goToTerms(title: String, url: String) {
        goToTerms.invoke(title, url)
    }
}
