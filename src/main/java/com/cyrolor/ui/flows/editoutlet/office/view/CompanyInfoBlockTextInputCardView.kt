/*
 * A factory function builds a card whose background color tracks the phone-number error flag of a
 * CreateOfficeOutletViewController. The layout values are fixed at construction. The background is
 * worked out anew on every read of backgroundColor. So the card shows the controller's current
 * state whenever that property is read, without a new card being built.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

/**
 * Only layout, opacity and the controller are passed in. The background is not a parameter, since
 * it comes from the controller.
 */
@Suppress("FunctionName")
fun CompanyInfoBlockTextInputCardView(
	layoutWidth: Float,
	layoutHeight: Float,
	layoutWeight: Float,
	layoutHorizontalAlign: Float,
	layoutVerticalAlign: Float,
	opacity: Float,
	controller: CreateOfficeOutletViewController
): CardView = CompanyInfoBlockTextInputCardViewImpl(
	_layoutWidth = layoutWidth,
	_layoutHeight = layoutHeight,
	_layoutWeight = layoutWeight,
	_layoutHorizontalAlign = layoutHorizontalAlign,
	_layoutVerticalAlign = layoutVerticalAlign,
	opacity = opacity,
	controller = controller,
)

/**
 * The card holds a reference to the controller, so the controller's state at read time decides the
 * color.
 */
private class CompanyInfoBlockTextInputCardViewImpl(
	private val _layoutWidth: Float,
	private val _layoutHeight: Float,
	private val _layoutWeight: Float,
	private val _layoutHorizontalAlign: Float,
	private val _layoutVerticalAlign: Float,
	override val opacity: Float,
	private val controller: CreateOfficeOutletViewController
) : CardView() {

	override val layoutWidth get() = _layoutWidth
	override val layoutHeight get() = _layoutHeight
	override val layoutWeight get() = _layoutWeight
	override val layoutHorizontalAlign get() = _layoutHorizontalAlign
	override val layoutVerticalAlign get() = _layoutVerticalAlign

	// When controller.isPhoneNumberError is true, the result is the pribeTorTransparentRed color
	// resource. When it is false, the result is pribeTorLighterGray. For example, a flag that
	// flips to true makes the next read return the red resource.
	override val backgroundColor: Color get() {
		val errorText = if (controller.isPhoneNumberError) getResString(R.string.fieldCannotBeEmpty) else null
		return if (errorText != null) {
			getResColor(R.color.pribeTorTransparentRed)
		} else {
			getResColor(R.color.pribeTorLighterGray)
		}
	}

}
