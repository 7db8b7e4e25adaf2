/*
 * Publishes the given fishka and then hides the progress indicator.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.ui.checkout.data.Fishka

internal fun CheckoutVM.showFishka(fishka: Fishka) {

    fishkaLiveData.value = fishka
    fishkaProgressLiveData.value = false

}
