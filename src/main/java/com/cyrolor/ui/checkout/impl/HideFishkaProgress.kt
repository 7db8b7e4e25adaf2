/*
 * Turns off the fishka progress indicator and leaves the current fishka value as it is.
 */
package com.cyrolor.ui.checkout.impl

internal fun CheckoutVM.hideFishkaProgress() {

    fishkaProgressLiveData.value = false

}
