/*
 * Builds the apartment part of the EditHomeOutletViewController form: a column with floor and
 * entrance inputs, an intercom code row and a lift toggle. Every row reads the current apartment
 * details through getHouseDetails and writes by passing a modified copy to setHouseDetails, so the
 * caller holds the state and the rows hold none of their own. The floor and entrance rows store
 * their views on the controller and show an empty-field error from the controller's isFloorError
 * and isEntranceError flags. Entering an intercom code goes through showIntercomCodePopup.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.view.AlaskaRowWithTumbler
import com.cyrolor.ui.common.view.AlaskaRowWithTumblerAndValue
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State
import com.cyrolor.ui.flows.editoutlet.home.impl.showIntercomCodePopup

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.throwables.NotExistsException
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.storage.res.getResImageOrThrow

/**
 * Stacks a top space, floor, entrance, intercom row, divider, lift row and a closing divider,
 * passing the same getter and setter to each row.
 */
internal fun EditHomeOutletViewController.ApartmentBlock(
    getHouseDetails: () -> State.HouseDetails.Apartment,
    setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
) = Column(
    Space(height = 16F),
    ApartmentBlock_FloorInput(
        getHouseDetails,
        setHouseDetails,
    ),
    ApartmentBlock_EntranceInput(
        getHouseDetails,
        setHouseDetails,
    ),
    ApartmentBlock_AlaskaRowWithTumblerAndValue(
        getHouseDetails,
        setHouseDetails,
    ),
    ApartmentBlock_Divider(),
    ApartmentBlock_AlaskaRowWithTumbler(
        getHouseDetails = getHouseDetails,
        setHouseDetails = setHouseDetails,
    ),
    ApartmentBlock_Divider(),
)


private fun EditHomeOutletViewController.ApartmentBlock_FloorInput(
    getHouseDetails: () -> State.HouseDetails.Apartment,
    setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
): ic.gui.view.View {

    // Keeps references to both the padded row and the inner input view on the controller. The
    // input re-reads the current details before copying, so changes other rows made after this
    // block was built are kept; only the floor changes.
    return Padding(
        horizontal = 20F,
        child = PribeTorTextInput(
            hint = getResString(R.string.floor),
            getValue = { getHouseDetails().floor },
            getErrorString = { if (isFloorError) getResString(R.string.fieldCannotBeEmpty) else "" },
            input = customFloorTextInput(
                TextInput.Type.Integer, false, false, OnOkayAction.HideKeyboard, false,
                setHouseDetails, getHouseDetails,
            ),
            onInputViewCreated = { floorInputView = it },
        )
    ).also { floorView = it }
}


private fun EditHomeOutletViewController.ApartmentBlock_EntranceInput(
    getHouseDetails: () -> State.HouseDetails.Apartment,
    setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
): ic.gui.view.View {

    // Same pattern as the floor input: re-read, then change only the entrance.
    return Padding(
        horizontal = 20F,
        child = PribeTorTextInput(
            hint = getResString(R.string.entranceNumber),
            getValue = { getHouseDetails().entrance },
            getErrorString = { if (isEntranceError) getResString(R.string.fieldCannotBeEmpty) else "" },
            input = customEntranceTextInput(
                TextInput.Type.Integer, false, false, OnOkayAction.HideKeyboard, false,
                setHouseDetails, getHouseDetails,
            ),
            onInputViewCreated = { entranceInputView = it },
        )
    ).also { entranceView = it }
}


/**
 * The intercom code is nullable, and the toggle is checked exactly when the code is non-null.
 * Because isChecked is computed from the details, checking the toggle does not itself set
 * anything; it opens the popup, and the row shows as checked only once a code is stored. Tapping
 * the value opens the same popup.
 */
private fun EditHomeOutletViewController.ApartmentBlock_AlaskaRowWithTumblerAndValue(
    getHouseDetails: () -> State.HouseDetails.Apartment,
    setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
) = AlaskaRowWithTumblerAndValue(
    icon = try {
        getResImageOrThrow("icon_access_code")
    } catch (e: NotExistsException) {
        // A missing icon resource becomes a RuntimeException naming the resource, so building the
        // row fails at once.
        throw RuntimeException("name: icon_access_code")
    },
    header = getResString(R.string.intercomCode),
    value = { getHouseDetails().intercomCode },
    onValueChange = {
        showIntercomCodePopup(
            getHouseDetails = getHouseDetails,
            setHouseDetails = setHouseDetails,
        )
    },
    isChecked = { getHouseDetails().intercomCode != null },
    setIsChecked = { isChecked: Boolean -> when (isChecked) {
        true -> showIntercomCodePopup(
            getHouseDetails = getHouseDetails,
            setHouseDetails = setHouseDetails,
        )
        // Unchecking clears the code to null. Copying the freshly read details leaves floor,
        // entrance and lift as they currently are.
        false -> setHouseDetails(getHouseDetails().copy(
            intercomCode = null,
        ))
    }},
)

/**
 * The lift row maps the tumbler directly to hasLift, with no popup or validation.
 */
@Suppress("SpellCheckingInspection")
private fun EditHomeOutletViewController.ApartmentBlock_AlaskaRowWithTumbler(
    getHouseDetails: () -> State.HouseDetails.Apartment,
    setHouseDetails: (State.HouseDetails.Apartment) -> Unit,
): ic.gui.view.View {
    // The same image serves as both the inactive and active icon, so only the tumbler shows the
    // state; a missing image fails as in the intercom row.
    val liftIcon = try {
        getResImageOrThrow("icon_lift")
    } catch (e: NotExistsException) {
        throw RuntimeException("name: icon_lift")
    }
    // topPadding is zero because a divider sits directly above this row. onChangeState re-reads
    // the details before copying, so only hasLift changes.
    return AlaskaRowWithTumbler(
        topPadding = 0F,
        inactiveIcon = liftIcon,
        activeIcon = liftIcon,
        label = getResString(R.string.lift),
        getState = { getHouseDetails().hasLift },
        onChangeState = { hasLift: Boolean ->
            setHouseDetails(getHouseDetails().copy(
                hasLift = hasLift,
            ))
        },
    )
}


// Thin horizontal separator line across the container width
private fun ApartmentBlock_Divider() = Padding(
    horizontal = 20F,
    child = Solid(
        getResColor(R.color.pribeTorLighterGray),
        width = Float.POSITIVE_INFINITY,
        height = 1F,
    )
)
