/*
 * Refreshes the order-price label with baseCost plus fakeBaseCost, formatted to two decimals with
 * the currency string, then updates the discount and rechecks delivery. Any exception is written
 * to the global logger at Warning level instead of propagating.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.R
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.delivery.checkDelivery

import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun CheckoutFragment.updateBaseCost() {
    try {
        // If either cost is null, the label, discount and delivery are all left untouched.
        baseCost?.let { baseCost: Double ->
            fakeBaseCost?.let { fakeBaseCost: Double ->
                baseCost + fakeBaseCost
            }
        }?.let { baseCostAndFakeBaseCost: Double ->
            binding.tvOrderPrice.text = baseCostAndFakeBaseCost
                .toString(pattern = "0.00") + " " + getResString(R.string.uah)
            updateDiscount()
            viewModel.checkDelivery()
        }
    } catch (e: Exception) {
        val level = LogLevel.Warning
        if (globalLogger.isLogLevelEnabled(level)) {
            val message = e.message
            // The log text is a newline, the message and a newline when a message exists, then the
            // stack trace.
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            // Writes to the global logger are serialized through its mutex
            val mutex = (globalLogger as Mutable).mutex
            mutex.seize()
            try {
                globalLogger.implementLog(level, "Uncaught", text)
            } finally {
                // Releasing the mutex in finally keeps it free even if logging throws.
                mutex.release()
            }
        }
    }
}
