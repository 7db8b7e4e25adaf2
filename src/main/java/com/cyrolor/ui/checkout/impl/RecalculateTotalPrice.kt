/*
 * Adds recalculateTotalPrice as an internal CheckoutVM extension whose body holds no statements.
 */
package com.cyrolor.ui.checkout.impl

internal fun CheckoutVM.recalculateTotalPrice() {
}
