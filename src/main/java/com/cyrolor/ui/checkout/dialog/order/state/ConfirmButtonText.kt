/*
 * Maps each confirm-button variant to the string resource it shows.
 */
package com.cyrolor.ui.checkout.dialog.order.state

import androidx.annotation.StringRes
import com.cyrolor.R

enum class ConfirmButtonText(@StringRes val resId: Int) {
    PICKUP(R.string.pickupUnderstand),
    DELIVERY(R.string.order_success_ok)
}
