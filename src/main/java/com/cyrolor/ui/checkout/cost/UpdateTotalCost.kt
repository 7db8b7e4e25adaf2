/*
 * Writes totalCost into the total-price label with two decimals and a currency suffix;
 * updateDiscount calls it after setting the discount label.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.R
import com.cyrolor.databinding.FragmentCheckoutBinding
import com.cyrolor.ui.checkout.CheckoutFragment

import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString

fun CheckoutFragment.updateTotalCost() {
    val orderTotalCost = totalCost ?: return

    with(binding as FragmentCheckoutBinding) {
        tvTotalPrice.text = "${orderTotalCost.toString("0.00")} ${getResString(R.string.uah)}"
    }
}
