/*
 * Opens the phone dialer for the order's pickup outlet; a missing pickup or telephone becomes an
 * empty string before normalization.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.order.OrderViewController
import ic.ifaces.action.Action
import ic.util.text.phonenumber.normalizePhoneNumber

class CallOutletAction(
	private val controller: OrderViewController
) : Action {

	override fun run() {
		val phoneNumber = controller.outlet!!.pickup?.telephone.orEmpty().normalizePhoneNumber(defaultCountryCode = "380")
		controller.openPhoneDialer(phoneNumber)
	}

}
