/*
 * Builds an AuthViewController from four lambdas, so a caller can supply navigation without
 * subclassing.
 */
package com.cyrolor.ui.init.auth

fun AuthViewController(
    goBackWithCancel: () -> Unit,
    goBackWithSuccess: () -> Unit,
    goToRecoverPassword: (phoneNumber: String) -> Unit,
    goToTerms: (title: String, url: String) -> Unit,
): AuthViewController =
    object : AuthViewController() {
        // In each body the name refers to the lambda parameter and not to the overriding member,
        // so the call does not recurse.
        override fun goBackWithCancel() = goBackWithCancel.invoke()
        override fun goBackWithSuccess() = goBackWithSuccess.invoke()
        override fun goToRecoverPassword(phoneNumber: String) = goToRecoverPassword.invoke(phoneNumber)
        override fun goToTerms(title: String, url: String) = goToTerms.invoke(title, url)
    }
