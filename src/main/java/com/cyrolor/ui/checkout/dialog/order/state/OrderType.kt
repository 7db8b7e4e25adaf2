/*
 * Maps each order type, PICKUP or DELIVERY, to a string resource id.
 */
package com.cyrolor.ui.checkout.dialog.order.state

import androidx.annotation.StringRes
import com.cyrolor.R

enum class OrderType(@StringRes val resId: Int) {
    PICKUP(R.string.pickipConfirmTitle),
    DELIVERY(R.string.order_success_title)
}
