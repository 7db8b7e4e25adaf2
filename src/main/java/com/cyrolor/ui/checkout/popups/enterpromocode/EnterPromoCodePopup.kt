/*
 * Bottom popup where the user types a promo code, under a centered bold title set between two
 * spacers. The content view reads promoCode and isWaiting through property references, writes the
 * code through updatePromoCode and redraws through updateAllViews. Submitting hands the code to
 * onClickSubmit along with an error callback.
 */
package com.cyrolor.ui.checkout.popups.enterpromocode

import com.cyrolor.R
import com.cyrolor.ui.checkout.popups.enterpromocode.impl.onClickSubmit
import com.cyrolor.ui.checkout.popups.enterpromocode.view.EnterPromoCodeContentView
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.popups.error.showErrorPopup
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

internal abstract class EnterPromoCodePopup : PribeTorBottomPopup(isPickTime = true) {
	
	/**
	 * Starts empty and holds whatever the content view last wrote.
	 */
	internal var promoCode = ""
	
	/**
	 * Because it is passed as a property reference, the content view reads its current value on
	 * each redraw.
	 */
	internal var isWaiting = false
	
	abstract fun logoutAndGoToAuthorization()
	
	abstract fun onPromoCodeConfirmed(promoCode: String)
	
	override fun initTitleView() = Column (
		horizontalAlignment = center,
		verticalAlignment = center,
		content = List (
			Space(height = 12),
			Text (
				textHorizontalAlign = center,
				font = Font.DefaultBold,
				content = getResString(R.string.addPromoCode),
				size = 18f,
				color = pribeTorBlack,
			),
			Space(height = 10),
		)
	)
	
	override fun initContentView() = EnterPromoCodeContentView(
		promoCode = ::promoCode,
		updatePromoCode = { promoCode = it },
		updateView = ::updateAllViews,
		isWaiting = ::isWaiting,
		onSubmit = {
			onClickSubmit(
				doAfterIfError = {
					showErrorPopup(window, it)
				}
			)
		}
	)
	
	/**
	 * Hides the keyboard on every close, whether or not the user closed it.
	 */
	override fun onClose(byUser: Boolean) {
		hideKeyboard()
	}
	
}
