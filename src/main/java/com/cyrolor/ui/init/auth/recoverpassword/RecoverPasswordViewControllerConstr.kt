/*
 * Builds the view controller as an anonymous subclass whose navigation overrides call the given
 * lambdas. The function takes the class name so call sites read like a constructor.
 */
package com.cyrolor.ui.init.auth.recoverpassword

@Suppress("FunctionName")
internal fun RecoverPasswordViewController(
    initialPhoneNumber: String,
    goBack: () -> Unit,
    goBackWithSuccess: () -> Unit,
    goToTerms: (String, String) -> Unit,
) =
    object : RecoverPasswordViewController(
        initialPhoneNumber = initialPhoneNumber
    ) {
        override fun goBack() = goBack()
        override fun goBackWithSuccess() = goBackWithSuccess()
        override fun goToTerms(title: String, url: String) = goToTerms(title, url)
    }
