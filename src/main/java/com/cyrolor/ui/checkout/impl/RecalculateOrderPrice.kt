/*
 * Pushes a freshly computed order price into the order-price LiveData.
 */
package com.cyrolor.ui.checkout.impl

fun CheckoutVM.recalculateOrderPrice() {

    orderPriceLivaData.value = calculateOrderPrice()

}
