/*
 * Builds a bottom popup that announces a newly created office outlet for the given company name.
 * The title view shows a centred address icon. The content view shows a congratulations line, a
 * message naming the company and a confirm button that closes the popup. Every close then reaches
 * the caller through the onClose callback.
 */
package com.cyrolor.ui.flows.editoutlet.office.success

import com.cyrolor.R
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.Center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

class SuccessPopup (
	val companyName: String,
	val onClose: () -> Any?
) : PribeTorBottomPopup(true) {
	
	/**
	 * The spacer is 12 units high (20 minus 8) and sits above the address icon. Both are centred
	 * horizontally and vertically.
	 */
	override fun initTitleView() = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		horizontalAlign = Center,
		verticalAlign = Center,
		children = List(
			Space(height = 20F - 8),
			Image(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				image = getResImage(R.drawable.largeicon_address)
			)
		)
	)
	
	/**
	 * The message substitutes companyName for the "$(companyName)" token in the string resource.
	 * The button's state lambda always returns Active, so it is never disabled, and pressing it
	 * calls close.
	 */
	override fun initContentView() = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		horizontalAlign = Center,
		verticalAlign = Center,
		children = List(
			
			Space(height = 20F),
			
			Text(
				width = Float.POSITIVE_INFINITY,
				horizontalAlign = Center,
				verticalAlign = Center,
				textHorizontalAlign = Center,
				text = getResString(R.string.congrats) + "!",
				font = Font.defaultBold,
				size = 18F,
				color = getResColor(R.color.pribeTorBlack)
			),
			
			Space(height = 8F),
			
			Text(
				width = Float.POSITIVE_INFINITY,
				horizontalAlign = Center,
				verticalAlign = Center,
				textHorizontalAlign = Center,
				text = getResString(R.string.officeOutletCreatedSuccessfilly, "\$(companyName)" to companyName),
				size = 15F,
				color = getResColor(R.color.pribeTorGray)
			),
			
			PribeTorMainButtonWithPadding(
				25F,
				12F,
				getResString(R.string.iConfirm),
				{ ButtonState.Active },
				::close
			)
			
		)
	)
	
	/**
	 * Every close, whether or not the user caused it, calls the constructor's onClose callback.
	 * The byUser flag is not used.
	 */
	override fun onClose(byUser: Boolean) {
		onClose()
	}
	
}
