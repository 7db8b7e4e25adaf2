/*
 * Fake discount is just the promotional discount as a Double.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.ui.checkout.CheckoutFragment

val CheckoutFragment.fakeDiscount: Double?
    get() = viewModel.calculatePromotionalDiscount().toDouble()
