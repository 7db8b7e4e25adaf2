/*
 * Calls one of two callbacks, chosen by the "status" string in an order screen's result bundle.
 */
package pribetor.orders.ui.order

import android.os.Bundle

fun handleOrderActivityResult(

	result: Bundle,

	onOrdersChanged: () -> Unit,

	goToCart: () -> Unit

) {

	when (result.getString("status")!!) {

		"OrdersChanged" -> onOrdersChanged()

		"GoToCart" -> goToCart()

		else -> RuntimeException()

	}

}
