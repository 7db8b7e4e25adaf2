/*
 * Calls goToCart when an order-screen result bundle's status equals GoToCart.
 */
package com.cyrolor.ui.order

import android.os.Bundle

internal fun handleOrderActivityResult(
        result: Bundle,
        goToCart: () -> Unit,
) {
    // If the bundle has no status string, the !! throws.
    when (result.getString("status")!!) {
        "GoToCart" -> {
            goToCart.invoke()
        }
        else -> {
            RuntimeException()
        }
    }
}
