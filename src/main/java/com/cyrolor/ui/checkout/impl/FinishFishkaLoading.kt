/*
 * Ends fishka loading by hiding the progress indicator and clearing any shown fishka.
 */
package com.cyrolor.ui.checkout.impl

internal fun CheckoutVM.finishFishkaLoading() {

    fishkaProgressLiveData.value = false
    fishkaLiveData.value = null

}
