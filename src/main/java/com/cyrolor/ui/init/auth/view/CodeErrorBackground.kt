/*
 * Paints a card background whose color is recomputed on every read of backgroundColor: a red
 * resource color while the controller reports a code error, a gray one otherwise.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

open class CodeErrorBackground(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val authController: AuthViewController
) : CardView() {

	/**
	 * Red is chosen only when isCodeError is true and the code_not_valid string lookup gives a
	 * non-null value; the string itself is thrown away, and every other case falls through to
	 * gray.
	 */
	override val backgroundColor: Color get() =
		if ((if (authController.isCodeError) getResString(R.string.code_not_valid) else null) != null)
			R.color.pribeTorTransparentRed.getResColor()
		else
			R.color.pribeTorLighterGray.getResColor()
}
