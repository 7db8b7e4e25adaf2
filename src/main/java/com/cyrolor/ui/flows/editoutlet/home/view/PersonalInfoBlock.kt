package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.ui.common.view.PribeTorDisabledTextInput
import com.cyrolor.ui.common.view.PribeTorTextInputWithError
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.column.ColumnView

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
            text = getResString(R.string.enterPersonalInfo),
            color = getResColor(R.color.pribeTorGray),
            size = 15f
        )
    ),
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorTextInputWithError(
            label = getResString(R.string.firstName) + ":",
            onInputCreated = { firstNameInputView = it }
        )
    ).also { firstNameView = it },
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorTextInputWithError(
            label = getResString(R.string.lastName),
            onInputCreated = { lastNameInputView = it }
        )
    ).also { lastNameView = it },
    Padding(
        horizontal = 20f,
        vertical = 4f,
        child = PribeTorTextInputWithError(
            label = getResString(R.string.patronymic),
            onInputCreated = { patronymicInputView = it }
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
