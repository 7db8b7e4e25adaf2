/*
 * Provides a text input that writes the apartment entrance into the controller's house details as
 * the user types. The extension wraps the caller's getter and setter and passes the controller
 * itself. Each text change clears the controller's entrance error flag, then stores a copy of the
 * apartment whose entrance is the new text.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

@Suppress("NOTHING_TO_INLINE")
internal inline fun EditHomeOutletViewController.customEntranceTextInput (
	type: TextInput.Type,
	isAllCaps: Boolean,
	toFocusByDefault: Boolean,
	onOkayAction: OnOkayAction,
	isOtp: Boolean,
	crossinline setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
	crossinline getHouseDetails: () -> State.HouseDetails.Apartment,
) =
	ApartmentBlockEntranceTextInput(
		type,
		isAllCaps,
		toFocusByDefault,
		onOkayAction,
		isOtp,
		controller = this,
		setHouseDetails = { setHouseDetails(it) },
		getHouseDetails = { getHouseDetails() }
	)


internal class ApartmentBlockEntranceTextInput (
	private val typeValue: TextInput.Type,
	private val isAllCapsValue: Boolean,
	private val toFocusByDefaultValue: Boolean,
	private val onOkayActionValue: OnOkayAction,
	private val isOtpValue: Boolean,
	private val controller: EditHomeOutletViewController,
	private val setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
	private val getHouseDetails: () -> State.HouseDetails.Apartment,
) : TextInput() {
	
	override val type get() = typeValue
	
	override val isAllCaps: Boolean get() = isAllCapsValue
	
	override val toFocusByDefault: Boolean get() =
		toFocusByDefaultValue
	
	override val onOkayAction: OnOkayAction get() = onOkayActionValue
	
	override val isOtp: Boolean get() = isOtpValue
	
	override fun onTextChange(newText: String) {
		// The flag is cleared before the setter runs, so anything the setter triggers already sees
		// no entrance error.
		controller.isEntranceError = false
		// Fetches the current apartment on every change, so fields set elsewhere survive. For
		// example, with floor "5" and new text "B", the stored apartment has entrance "B" and
		// floor "5". Empty text is stored as it is, with no check here.
		setHouseDetails(getHouseDetails().copy(entrance = newText))
	}
	
}
