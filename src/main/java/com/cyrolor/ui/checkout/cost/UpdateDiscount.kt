/*
 * Shows the sum of three discount amounts, formatted to two decimals with a currency suffix, then
 * refreshes the total-cost label.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.R
import com.cyrolor.databinding.FragmentCheckoutBinding
import com.cyrolor.ui.checkout.CheckoutFragment

import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString

fun CheckoutFragment.updateDiscount() {
    // If any of the three values is null, returns before either label changes.
    val orderDiscount = discount ?: return
    val fishkaPoint = fakeDiscount ?: return
    val balanceFishka = fakeBaseCost ?: return

    val totalDiscount: Double = orderDiscount + fishkaPoint + balanceFishka

    with(binding as FragmentCheckoutBinding) {
        tvYourDiscount.text = "${totalDiscount.toString("0.00")} ${getResString(R.string.uah)}"
    }
    updateTotalCost()
}
