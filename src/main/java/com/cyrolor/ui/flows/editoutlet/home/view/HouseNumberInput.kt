package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.common.view.PribeTorDisabledTextInput
import com.cyrolor.ui.common.view.PribeTorFakeTextInputWithErrorText
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.impl.getScrollOffset

import ic.android.storage.res.getResString
import ic.gui.view.View
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

/**
 * The house number field takes its form from the street: with no street it is disabled and empty,
 * for a street from the list it opens the house selector, and for a street typed by hand the
 * number is typed too.
 */
internal fun EditHomeOutletViewController.HouseNumberInput(): View = when (state.street) {
    null -> PribeTorDisabledTextInput(getResString(R.string.houseNumber), "")
    is Street.Existing -> PribeTorFakeTextInputWithErrorText(
        getResString(R.string.houseNumber),
        getValue = HouseNumberProvider(this),
        getIsEnabled = HouseSelectionReadyProvider(this),
        onClick = SelectHouseAction(this),
        getIsError = HouseNumberErrorProvider(this)
    )
    is Street.Custom -> PribeTorTextInput(
        hint = getResString(R.string.houseNumber),
        getValue = HouseNumberProvider(this),
        getErrorString = { if (isHouseNumberError) getResString(R.string.fieldCannotBeEmpty) else "" },
        input = HouseNumberTextInput(TextInput.Type.CommonText, false, false, OnOkayAction.HideKeyboard, false, this),
        onInputViewCreated = { houseNumberInputView = it },
        onFocus = { scrollView.scrollToDescendant(houseNumberView, true, getScrollOffset()) }
    )
}
