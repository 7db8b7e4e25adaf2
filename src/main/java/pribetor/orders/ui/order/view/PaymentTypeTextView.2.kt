/*
 * Shows a fixed label from the string resource R.string.paymentType as read-only, non-selectable
 * text. All layout, styling and debug settings are passed in through the constructor.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List


class PaymentTypeTextView(

	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,

	override val textHorizontalAlign: Float,
	override val size: Float,
	private val customFont: Font?,
	override val color: Color,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,

	override val debugName: String?,
	override val debugColor: Color?,

): TextView() {

	/**
	 * Height is fixed to Float.NEGATIVE_INFINITY for every instance, unlike width, which the
	 * caller supplies.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	override val font: Font get() = customFont ?: Font.default

	/**
	 * The resource is looked up through getResString on every read of text rather than cached in a
	 * field.
	 */
	override val text: String get() = getResString(R.string.paymentType)

	override val input: Nothing? get() = null
	override val isSelectable: Boolean get() = false

}
