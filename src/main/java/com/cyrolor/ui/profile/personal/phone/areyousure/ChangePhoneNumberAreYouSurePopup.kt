/*
 * Shows a bottom popup that asks the user to confirm changing their phone number. It has a warning
 * icon as its title, then a bold heading, an explanation and two buttons. Both buttons close the
 * popup, but only the confirm button then runs onConfirm.
 */
package com.cyrolor.ui.profile.personal.phone.areyousure

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.dim.dp.ByContent
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

/**
 * onConfirm runs only from the confirm button, and only after close() has been called, so the
 * caller's next step starts once the popup is dismissed.
 */
class ChangePhoneNumberAreYouSurePopup (
	val onConfirm: () -> Unit
) : PribeTorBottomPopup(toShowHandle = true) {

	/**
	 * Half a padding of space sits above the warning image, which is sized by its content.
	 */
	override fun initTitleView() = Column(
		children = List(
			Space(height = pribeTorPadding / 2f),
			Image(
				width = ByContent,
				height = ByContent,
				image = getResImage(R.drawable.largeicon_warning)
			)
		)
	)

	/**
	 * The gap before the buttons is twice the padding, setting them apart from the text. The
	 * confirm handler calls close() before onConfirm().
	 */
	override fun initContentView() = Padding(
		top = pribeTorPadding,
		horizontal = pribeTorPadding,
		bottom = pribeTorPadding / 2f,
		child = Column(
			children = List(
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = center,
					size = 18f,
					font = Font.defaultBold,
					color = pribeTorBlack,
					text = getResString(R.string.attention1)
				),
				Space(height = pribeTorPadding / 2f),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = center,
					size = 14f,
					color = pribeTorGray1,
					text = getResString(R.string.changePhoneNumberAreYouSure)
				),
				Space(height = pribeTorPadding * 2f),
				PribeTorMainButton(
					text = getResString(R.string.yesIWantToChange),
					onClick = {
						close()
						onConfirm()
					}
				),
				Space(height = pribeTorPadding / 2f),
				PribeTorMainButton(
					style = ButtonStyle.Outline,
					text = getResString(R.string.cancel1),
					onClick = { close() }
				)
			)
		)
	)

}
