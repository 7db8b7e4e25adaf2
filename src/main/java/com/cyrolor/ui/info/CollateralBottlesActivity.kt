/*
 * Hosts the collateral bottles screen, and its controller closes the activity when asked to go
 * back.
 */
package com.cyrolor.ui.info

import ic.android.ui.activity.ViewControllerActivity
import ic.struct.value.cached.CachedVal

class CollateralBottlesActivity : ViewControllerActivity() {

    /**
     * The goBack reference to finish ties the controller's back action to this activity instance.
     */
    private val viewControllerDelegate = CachedVal {
        CollateralBottlesViewController(goBack = ::finish)
    }

    override val viewController get() = viewControllerDelegate.value

}
