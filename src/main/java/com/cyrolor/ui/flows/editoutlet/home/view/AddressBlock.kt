/*
 * Builds the address section of the outlet edit form as one column. It holds a prompt, region,
 * city and street pickers, a house number field, an apartment number input, a private-house toggle
 * and the apartment details. Each field reads `state` and the controller's error flags through
 * lambdas rather than captured values, so what it shows follows the latest `state`. Region and
 * city can be changed only while `outletId` is null. City needs a region, and street needs both,
 * which is what lets the click handlers use `!!` on them.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.model.lang.Language
import com.cyrolor.ui.common.view.AlaskaRowWithTumbler
import com.cyrolor.ui.common.view.PribeTorFakeTextInputWithErrorText
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.throwables.NotExistsException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.launchInUiThread
import com.cyrolor.ui.flows.editoutlet.home.impl.scrollToBottom
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.parallel.funs.sleep
import ic.storage.res.getResImageOrThrow
import ic.struct.value.cached.Cached

/**
 * Children appear in the order listed. Each `.also` stores the `Padding` wrapper, not the inner
 * input, in the controller's view field, and `apartmentInputView` is the one field filled with the
 * inner input through `onInputViewCreated`. The prompt text is chosen once when the column is
 * built, so it does not change if `outletId` changes later.
 */
fun EditHomeOutletViewController.AddressBlock() : ColumnView = Column(

	Padding(
		horizontal = 20F,
		bottom = 12F,
		child = Text(
			width = Float.POSITIVE_INFINITY,
			text = if (outletId == null) getResString(R.string.pleaseEnterAddress) else getResString(R.string.pleaseEditInfo),
			size = 15F,
			color = getResColor(R.color.pribeTorGray),
			textHorizontalAlign = left
		)
	),

	Padding(
		horizontal = 20F,
		bottom = 8F,
		child = PribeTorFakeTextInputWithErrorText(
			getResString(R.string.region),
			getValue = { state.region?.getName(Language.current) ?: "" },
			getIsEnabled = { outletId == null },
			onClick = { goToSelectRegion() },
			getIsError = { isRegionError }
		)
	).also { regionView = it },

	Padding(
		horizontal = 20F,
		child = PribeTorFakeTextInputWithErrorText(
			getResString(R.string.city),
			getValue = { state.city?.getName(Language.current) ?: "" },
			getIsEnabled = { outletId == null && state.region != null },
			onClick = { goToSelectCity(state.region!!.id) },
			getIsError = { isCityError }
		)
	).also { cityView = it },

	Padding(
		horizontal = 20F,
		child = PribeTorFakeTextInputWithErrorText(
			getResString(R.string.street),
			getValue = { state.street?.fullName ?: "" },
			getIsEnabled = { state.region != null && state.city != null },
			onClick = { goToSelectStreet(state.region!!.id, state.city!!.id) },
			getIsError = { isStreetError }
		)
	).also { streetView = it },

	Padding(
		horizontal = 20F,
		// Rebuilt only when the kind of street changes (none, existing or custom), as the house
		// number field takes another form for each.
		child = Switch(
			Cached({ state.street?.let { it::class } }) { HouseNumberInput() }
		)
	).also { houseNumberView = it },

	Padding(
		horizontal = 20F,
		child = PribeTorTextInput(
			hint = getResString(R.string.apartmentNumber),
			getValue = { state.apartmentNumber },
			getErrorString = { if (isApartmentError) getResString(R.string.fieldCannotBeEmpty) else "" },
			input = ApartmentTextInput(
				TextInput.Type.Integer, false, false, OnOkayAction.HideKeyboard, false, this
			),
			onInputViewCreated = { apartmentInputView = it }
		)
	).also { apartmentView = it },

	AlaskaRowWithTumbler(
		inactiveIcon = try {
			// A missing icon resource is rethrown as an unchecked exception carrying the resource
			// name, so building the block fails at once instead of showing a blank icon.
			getResImageOrThrow("icon_private_house_inactive")
		} catch (_: NotExistsException) {
			throw RuntimeException("name: icon_private_house_inactive")
		},
		activeIcon = try {
			// The active icon is handled the same way as the inactive one.
			getResImageOrThrow("icon_private_house_active")
		} catch (_: NotExistsException) {
			throw RuntimeException("name: icon_private_house_active")
		},
		label = getResString(R.string.privateHouse),
		getState = { state.houseDetails is State.HouseDetails.PrivateHouse },
		onChangeState = { isPrivateHouse: Boolean ->
			isFloorError = false
			isEntranceError = false
			isApartmentError = false
			state = state.copy(
				houseDetails = if (isPrivateHouse) {
					// Choosing a private house drops any apartment data already entered. The
					// floor, entrance and apartment error flags were cleared above for both
					// directions of the toggle.
					State.HouseDetails.PrivateHouse
				} else {
					// Switching back to an apartment starts from empty details; once the
					// apartment rows are laid out, the form scrolls down to them.
					State.HouseDetails.Apartment("", "", null, false).also {
						// The scroll task starts while the new `Apartment` value is being built,
						// before `state` is assigned. The 125 ms sleep runs off the UI thread, so
						// it does not block the form.
						doInBackground { scope ->
							sleep(125L)
							// `scrollToBottom` touches views, so it is sent back to the UI thread.
							scope.launchInUiThread { scrollToBottom() }
						}
					}
				}
			)
		}
	),

	// Rebuilt only when the house switches between an apartment and a private house.
	Switch(
		Cached({ state.houseDetails::class }) { ApartmentDetails() }
	)

)
