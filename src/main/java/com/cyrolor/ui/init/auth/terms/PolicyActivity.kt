/*
 * Runs the policy screen. It reads the title and url extras from the launching intent and builds a
 * PolicyViewController through a CachedVal, with the controller's goBack wired to close the
 * activity.
 */
package com.cyrolor.ui.init.auth.terms

import android.os.Bundle
import ic.android.ui.activity.ViewControllerActivity
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class PolicyActivity: ViewControllerActivity() {

    override val viewController: PolicyViewController get() = viewControllerVal()

    private val viewControllerVal: Val<PolicyViewController> = object : CachedVal<PolicyViewController>() {
        // Both extras must be present. A missing extras bundle falls back to an empty Bundle,
        // whose getString returns null, so the !! throws.
        override fun initValue() = PolicyViewController(
            title = (intent.extras ?: Bundle()).getString("title")!!,
            url = (intent.extras ?: Bundle()).getString("url")!!,
            goBack = { goBack() }
        )
    }

    private fun goBack() { finish() }
}
