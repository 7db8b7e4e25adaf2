/*
 * Opens the add-promo screen on click and passes a provider that reads order items from the
 * checkout fragment on each call.
 */
package com.cyrolor.ui.checkout

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.cyrolor.ui.checkout.promocode.add.startAddPromoActivity

internal class AddPromoClickListener(
    private val activity: FragmentActivity,
    private val fragment: CheckoutFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.startAddPromoActivity(
            getOrderItems = OrderItemsProvider(fragment)
        )
    }
}
