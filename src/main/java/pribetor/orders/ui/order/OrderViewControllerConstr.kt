/*
 * Builds an OrderViewController whose abstract navigation hooks forward to the given lambdas. The
 * lambdas are crossinline because the anonymous subclass captures them in its overrides instead of
 * calling them inline.
 */
package pribetor.orders.ui.order

import android.app.Activity

import ic.util.time.Time

inline fun OrderViewController(

	activity: Activity,

	orderId: String,

	outletId: String?,

	crossinline goToAuth: () -> Unit,

	crossinline goBack: () -> Unit,

	crossinline goBackWithOrderCanceled: () -> Unit,

	crossinline openSelectDateTimePopup: (
		controller: OrderViewController,
		selectedTime: Time,
		isPickup: Boolean,
		onSelected: (startsAt: String, endsAt: String) -> Unit
	) -> Unit,

	crossinline goToCart: () -> Unit

) = object : OrderViewController(

	activity = activity,

	orderId = orderId,

	outletId = outletId

) {

	override fun goToAuth() {
		goToAuth.invoke()
	}

	override fun goBack() {
		goBack.invoke()
	}

	override fun goBackWithOrderCanceled() {
		goBackWithOrderCanceled.invoke()
	}

	// Passes the controller itself, so the popup callback can call back into it, for example its
	// goToAuth.
	override fun openSelectDateTimePopup(

		selectedTime: Time,

		isPickup: Boolean,

		onSelected: (startsAt: String, endsAt: String) -> Unit

	) = openSelectDateTimePopup.invoke(this, selectedTime, isPickup, onSelected)

	override fun goToCart() {
		goToCart.invoke()
	}

}
