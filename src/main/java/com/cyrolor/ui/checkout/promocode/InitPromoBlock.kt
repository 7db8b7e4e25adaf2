/*
 * Wires the checkout promo-code buttons: adding opens another screen, and removing asks for
 * confirmation first.
 */
package com.cyrolor.ui.checkout.promocode

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.impl.getOrderItems
import com.cyrolor.ui.checkout.personaloffers.updatePersonalOffersBlock
import com.cyrolor.ui.checkout.promocode.add.startAddPromoActivity
import com.cyrolor.ui.checkout.promocode.remove.RemovePromoCodePopup
import ic.android.ui.activity.ext.asWindowScope
import ic.gui.window.scope.ext.openPopup

fun CheckoutFragment.initPromoBlock() {

    val baseActivity = requireActivity()

    binding.apply {

        addPromoCodeButton.setOnClickListener {
            // The callback runs after the add screen finishes and refreshes the order items.
            baseActivity.startAddPromoActivity {
                viewModel.getOrderItems(false)
            }
        }

        removePromoCodeButton.setOnClickListener {
            // On confirm, the stored code and offer are cleared before the offers and promo blocks
            // are redrawn, so both read the emptied state; cancel does nothing.
            baseActivity.asWindowScope.openPopup(
                RemovePromoCodePopup(
                    onConfirm = {
                        clearPromoCodeData()
                        viewModel.updatePersonalOffersBlock()
                        updatePromoBlock()
                        loadPromoOffer()
                    },
                    onCancel = {}
                )
            )
        }

    }

}
