/*
 * Backs the office-outlet creation form. The screen comes from initView, and navigation goes
 * through the constructor callbacks. Every assignment to state calls updateView, so edits assign a
 * new State copy.
 */
package com.cyrolor.ui.flows.editoutlet.office

import com.cyrolor.ui.flows.editoutlet.office.view.CreateOfficeOutletScreen
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView

class CreateOfficeOutletViewController(
	val goToAuthorization: () -> Unit,
	val goBack: () -> Unit,
	val goBackWithSuccess: () -> Unit,
	val goToSelectRegion: () -> Unit,
	val goToSelectCity: (regionId: String) -> Unit
): ViewController() {

	override fun initView(): StackView = CreateOfficeOutletScreen()

	/**
	 * Starts with nothing chosen and empty text, except the phone number prefilled with "+380".
	 */
	internal var state: State = State(
		paymentType = null,
		region = null,
		city = null,
		fullName = "",
		phoneNumber = "+380",
		companyName = ""
	)
		set(value) {
			// Stores the value before refreshing so updateView reads the new state.
			field = value
			updateView()
		}

	/**
	 * These view fields must be assigned before first read, or access throws.
	 */
	internal lateinit var scrollView: VerticalScrollView

	internal lateinit var paymentTypeView: View

	internal lateinit var regionView: View

	internal lateinit var cityView: View

	internal lateinit var fullNameView: View

	internal lateinit var phoneNumberView: View

	internal lateinit var companyNameView: View

	internal var isPaymentTypeError = false

	internal var isRegionError = false

	internal var isCityError = false

	internal var isFullNameError = false

	internal var isPhoneNumberError = false

	internal var isCompanyNameError = false

	internal var isWaiting = false

	override fun onClose() {
		isWaiting = false
	}

}
