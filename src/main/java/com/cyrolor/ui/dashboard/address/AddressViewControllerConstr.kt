/*
 * Creates an anonymous AddressViewController whose three overrides each forward to the matching
 * lambda.
 */
package com.cyrolor.ui.dashboard.address

import androidx.fragment.app.FragmentManager

/**
 * Crossinline lets the lambdas be called from the object's methods while forbidding non-local
 * returns.
 */
inline fun AddressViewController(
    crossinline goToAuth: () -> Unit,
    crossinline getParentFragmentManager: () -> FragmentManager,
    crossinline onLocationChanged: () -> Unit,
) = object : AddressViewController() {
    override fun goToAuth() = goToAuth.invoke()
    override fun getParentFragmentManager(): FragmentManager = getParentFragmentManager.invoke()
    override fun onLocationChanged() = onLocationChanged.invoke()
}
