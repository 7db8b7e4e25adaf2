package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.ui.common.view.PribeTorDisabledTextInput
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

/**
 * Builds the personal-info column and writes view references into the controller as a side effect:
 * each name field's padded wrapper goes to firstNameView, lastNameView or patronymicView, while
 * the inner input arrives through onInputCreated. The phone row is read-only, takes
 * PribeTorPrefs.phoneNumber once at build time, and keeps no reference for later updates.
 */
fun EditHomeOutletViewController.PersonalInfoBlock(): ColumnView = Column(
    Padding(
        horizontal = 20f,
        vertical = 12f,
        child = Text(
            width = Float.POSITIVE_INFINITY,
            text = getResString(R.string.enterPersonalInfo),
            color = getResColor(R.color.pribeTorGray),
            size = 15f
        )
    ),
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorTextInput(
            hint = getResString(R.string.firstName) + ":",
            getValue = { state.firstName },
            getErrorString = { if (isFirstNameError) getResString(R.string.fieldCannotBeEmpty) else "" },
            input = FirstNameTextInput(TextInput.Type.CommonText, false, false, OnOkayAction.HideKeyboard, false, this),
            onInputViewCreated = { firstNameInputView = it }
        )
    ).also { firstNameView = it },
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorTextInput(
            hint = getResString(R.string.lastName),
            getValue = { state.lastName },
            getErrorString = { if (isLastNameError) getResString(R.string.fieldCannotBeEmpty) else "" },
            input = LastNameTextInput(TextInput.Type.CommonText, false, false, OnOkayAction.HideKeyboard, false, this),
            onInputViewCreated = { lastNameInputView = it }
        )
    ).also { lastNameView = it },
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorTextInput(
            hint = getResString(R.string.patronymic),
            getValue = { state.patronymic },
            getErrorString = { if (isPatronymicError) getResString(R.string.fieldCannotBeEmpty) else "" },
            input = PersonalInfoBlockPatronymicInput(TextInput.Type.CommonText, false, false, OnOkayAction.HideKeyboard, false, this),
            onInputViewCreated = { patronymicInputView = it }
        )
    ).also { patronymicView = it },
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorDisabledTextInput(
            getResString(R.string.phoneNumber) + ":",
            PribeTorPrefs.phoneNumber
        )
    )
)
