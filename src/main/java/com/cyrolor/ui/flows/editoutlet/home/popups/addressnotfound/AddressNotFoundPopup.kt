/*
 * Shows a bottom popup saying an address cannot be used: a half-padded icon as title, then a
 * heading, an explanation chosen by mode and an OK button that calls close().
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.addressnotfound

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

class AddressNotFoundPopup(
	val mode: Mode,
	val onClose: () -> Unit,
) : PribeTorBottomPopup(true) {

	/**
	 * The icon is inset by half the shared pribeTorPadding on every side.
	 */
	override fun initTitleView(): PaddingView = Padding(
		padding = pribeTorPadding / 2,
		child = Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			image = getResImage(R.drawable.largeicon_address_not_found)
		)
	)

	override fun initContentView(): ColumnView = Column(

		Space(height = 20F),

		Text(
			width = Float.POSITIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			size = 18F,
			font = Font.DefaultBold,
			text = when (mode) {
				// Create adds "!" to the resource text, while Edit uses its resource unchanged.
				Mode.Create -> getResString(R.string.ohNo) + "!"
				Mode.Edit -> getResString(R.string.cannotChangeAddress)
			},
			color = getResColor(R.color.pribeTorBlack),
			textHorizontalAlign = center
		),

		Space(height = 8F),

		Padding(
			horizontal = 20F,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				size = 15F,
				text = when (mode) {
					// Both when expressions must cover every Mode value, so adding a value needs a
					// branch here and in the heading.
					Mode.Create -> getResString(R.string.addressNotFoundExplanation)
					Mode.Edit -> getResString(R.string.cannotChangeAddressExplanation)
				},
				color = getResColor(R.color.pribeTorGray),
				textHorizontalAlign = center
			)
		),

		PribeTorMainButtonWithPadding(
			25F,
			12F,
			getResString(R.string.ok),
			{ ButtonState.Active }
		) {
			// The state lambda always returns Active, so the button can always be tapped.
			close()
		}

	)

	/**
	 * byUser is ignored, so the callback runs the same way however the popup closes.
	 */
	override fun onClose(byUser: Boolean) {
		onClose.invoke()
	}

}
