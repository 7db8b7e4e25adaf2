/*
 * Calls goToCart only when the bundle's status string equals GoToCart; a missing status fails the
 * non-null assertion.
 */
package com.cyrolor.ui.profile

import android.os.Bundle

fun handleProfileActivityResult(result: Bundle, goToCart : () -> Unit) {

    if (result.getString("status")!! == "GoToCart") {
        goToCart()
    } else {
        RuntimeException()
    }
}
