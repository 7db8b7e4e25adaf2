/*
 * Builds a PersonalOffersViewController from two lambdas, forwarding each abstract method to the
 * matching lambda without subclassing.
 */
package com.cyrolor.ui.checkout.personaloffers

fun PersonalOffersViewController(
    goBack: () -> Unit,
    logoutAndGoToAuthorization: () -> Unit,
): PersonalOffersViewController {
    return object : PersonalOffersViewController() {
        override fun goBack() {
            goBack.invoke()
        }
        override fun logoutAndGoToAuthorization() {
            logoutAndGoToAuthorization.invoke()
        }
    }
}
