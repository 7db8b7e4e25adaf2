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
import ic.gui.align.left
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.storage.res.getResImageOrThrow
import ic.struct.value.cached.Cached

fun EditHomeOutletViewController.AddressBlock() : ColumnView = Column(

	Padding(horizontalPadding = 20, bottomPadding = 12) {
		// The prompt depends on whether a new outlet is being created.
		Text(
			text = if (outletId == null) getResString(R.string.pleaseEnterAddress) else getResString(R.string.pleaseEditInfo),
			size = 15,
			color = getResColor(R.color.pribeTorGray),
			textHorizontalAlign = left
		)
	},

	Padding(horizontalPadding = 20, bottomPadding = 8) {
		// Region can only be chosen for a new outlet (outletId is null). An existing outlet keeps
		// its region.
		PribeTorFakeTextInputWithErrorText(
			getResString(R.string.region),
			getValue = { state.region?.getName(Language.current) ?: "" },
			getIsEnabled = { outletId == null },
			onClick = { goToSelectRegion() },
			getIsError = { isRegionError }
		)
	}.also { regionView = it },

	Padding(horizontalPadding = 20) {
		// Enabled only once a region is set. The `state.region!!` in onClick depends on that.
		PribeTorFakeTextInputWithErrorText(
			getResString(R.string.city),
			getValue = { state.city?.getName(Language.current) ?: "" },
			getIsEnabled = { outletId == null && state.region != null },
			onClick = { goToSelectCity(state.region!!.id) },
			getIsError = { isCityError }
		)
	}.also { cityView = it },

	Padding(horizontalPadding = 20) {
		// Unlike region and city, this field does not check outletId, so the street stays editable
		// when an existing outlet is edited.
		PribeTorFakeTextInputWithErrorText(
			getResString(R.string.street),
			getValue = { state.street?.fullName ?: "" },
			getIsEnabled = { state.region != null && state.city != null },
			onClick = { goToSelectStreet(state.region!!.id, state.city!!.id) },
			getIsError = { isStreetError }
		)
	}.also { streetView = it },

	Padding(horizontalPadding = 20) {
		Switch(
			Cached({ state.houseDetails }) { HouseNumberInput() }
		)
	}.also { houseNumberView = it },

	Padding(horizontalPadding = 20) {
		// Typing clears the apartment error until the next check sets it again.
		PribeTorTextInput(
			title = getResString(R.string.apartmentNumber),
			input = TextInput(
				type = TextInput.Type.Integer,
				onOkayAction = OnOkayAction.HideKeyboard,
				onChange = { apartmentError = false }
			),
			getIsError = { apartmentError },
			onInputCreated = { apartmentInputView = it }
		)
	}.also { apartmentView = it },

	AlaskaRowWithTumbler(
		icon = try {
			getResImageOrThrow("icon_private_house_inactive")
		} catch (_: NotExistsException) {
			// A missing image resource fails while this block is being built, and the error
			// message names the image.
			throw RuntimeException("name: icon_private_house_inactive")
		},
		iconActive = try {
			getResImageOrThrow("icon_private_house_active")
		} catch (_: NotExistsException) {
			throw RuntimeException("name: icon_private_house_active")
		},
		text = getResString(R.string.privateHouse),
		getIsActive = { state.houseDetails is State.HouseDetails.PrivateHouse },
		setIsActive = { isPrivateHouse: Boolean ->
			floorError = false
			entranceError = false
			apartmentError = false
			state = state.copy(
				houseDetails = if (isPrivateHouse) {
					State.HouseDetails.PrivateHouse
				} else {
					// Switching back to an apartment starts from empty details, then refreshes
					// them in the background.
					State.HouseDetails.Apartment("", "", null, false).also {
						doInBackground { updateHouseDetails() }
					}
				}
			)
		}
	),

	Switch(
		Cached({ state.houseDetails }) { ApartmentDetails(it) }
	)

)
