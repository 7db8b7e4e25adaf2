/*
 * Builds the personal-data screen as a padded, centered column of three rows for full name, phone
 * number and email. Each row shows a localized label ending in a colon, plus an edit icon. It
 * reads its value through a lambda and passes the controller's matching navigation action as
 * goToEditProperty. A final argument-less Space closes the list.
 */
package com.cyrolor.ui.profile.personal.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.PribeTorFakeTextInput
import com.cyrolor.ui.profile.personal.PersonalDataViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.column.Column
import ic.struct.list.List

/**
 * As an extension on PersonalDataViewController, the lambdas read fullName, phoneNumber and email
 * from the controller on each call rather than capturing them once.
 */
internal fun PersonalDataViewController.ContentView() = Padding(
	padding = pribeTorPadding,
	child =
	// Fields are separated by pribeTorPadding spacers; the phone field is wired to
	// goToChangePhoneNumber rather than an edit action.
	Column(
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			PribeTorFakeTextInput(
				value = "${getResString(R.string.fullName)}:",
				icon = getResImage(R.drawable.icon_edit),
				getEditedText = { fullName },
				goToEditProperty = goToEditName
			),
			Space(height = pribeTorPadding),
			PribeTorFakeTextInput(
				value = "${getResString(R.string.phoneNumber)}:",
				icon = getResImage(R.drawable.icon_edit),
				getEditedText = { phoneNumber },
				goToEditProperty = goToChangePhoneNumber
			),
			Space(height = pribeTorPadding),
			PribeTorFakeTextInput(
				value = "${getResString(R.string.email)}:",
				icon = getResImage(R.drawable.icon_edit),
				getEditedText = { email },
				goToEditProperty = goToEditEmail
			),
			Space()
		)
	)
)
