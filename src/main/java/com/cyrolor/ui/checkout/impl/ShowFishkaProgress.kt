/*
 * Turns the fishka progress indicator on without changing the displayed fishka.
 */
package com.cyrolor.ui.checkout.impl

internal fun CheckoutVM.showFishkaProgress() {

    fishkaProgressLiveData.value = true

}
