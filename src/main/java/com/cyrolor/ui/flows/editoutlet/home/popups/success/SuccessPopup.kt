/*
 * Bottom popup confirming that an outlet was created or edited. Its title view is a success icon.
 * Its content column shows a heading and an explanation, both chosen by mode, followed by an
 * always-active OK button that calls close. The onClose override forwards to the constructor's
 * onClose lambda whatever byUser is, so the caller gets one callback for every way the popup ends.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.success

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import com.cyrolor.ui.flows.editoutlet.home.Mode
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView

class SuccessPopup(
	val mode: Mode,
	val onClose: () -> Unit
) : PribeTorBottomPopup(
	toShowHandle = true
) {

	override fun initTitleView(): PaddingView = Padding(
		padding = pribeTorPadding / 2,
		// Negative infinity sizes the image by its content
		child = Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			image = getResImage(R.drawable.largeicon_success)
		)
	)

	/**
	 * Spaces of 20 and 8 separate the icon, heading and explanation. Both texts span the full
	 * width (positive infinity) and have Int.MAX_VALUE as maxLength.
	 */
	override fun initContentView(): ColumnView = Column(
		Space(
			height = 20f
		),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = center,
			size = 18f,
			font = Font.defaultBold,
			text = when (mode) {
				// This when has no else branch, so a new Mode value stops compilation here and at
				// the explanation text until it is handled.
				Mode.Create -> getResString(R.string.congrats) + "!"
				Mode.Edit -> getResString(R.string.addressChangedSuccessfully)
			},
			color = getResColor(R.color.pribeTorBlack),
			maxLength = Int.MAX_VALUE,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
		),
		Space(
			height = 8f,
		),
		Padding(
			horizontal = 20f,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				textHorizontalAlign = center,
				size = 15f,
				text = when (mode) {
					Mode.Create -> getResString(R.string.outletCreatedSuccessfilly)
					Mode.Edit -> getResString(R.string.addressChangedSuccessfullyExplanation)
				},
				color = getResColor(R.color.pribeTorGray),
				maxLength = Int.MAX_VALUE,
				weight = 1f,
				horizontalAlign = center,
				verticalAlign = center,
			)
		),
		PribeTorMainButtonWithPadding(
			25f,
			12f,
			text = getResString(R.string.ok),
			state = { ButtonState.Active },
			onClick = ::close
		)
	)

	/**
	 * The byUser flag is dropped, so the caller cannot tell a user dismissal from any other close.
	 */
	override fun onClose(
		byUser: Boolean
	) = onClose.invoke()

}
