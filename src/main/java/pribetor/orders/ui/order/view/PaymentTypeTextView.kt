/*
 * A non-selectable text view showing an order's payment type in readable form. Layout and style
 * are fixed at construction, while the text is pulled from the order delegate on each read, so it
 * follows whichever Order the delegate currently returns.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.util.getReadablePaymentType
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.orders.model.Order

class PaymentTypeTextView (
	override val layoutWidth:			Float,
	override val layoutWeight:			Float,
	override val layoutHorizontalAlign:	Float,
	override val layoutVerticalAlign:	Float,
	override val opacity:				Float,
	override val translationY:			Float,
	override val textHorizontalAlign:	Float,
	override val size:					Float,
	private  val customFont:			Font?,
	override val color:					Color,
	override val maxLength:				Int,
	override val maxLinesCount:			Int,
	override val lineSpacingExtra:		Float,
	override val toEllipsize:			Boolean,
	override val toUnderscore:			Boolean,
	override val toStrikeThrough:		Boolean,
	override val spans:					List<Span>,
	override val debugName:				String?,
	override val debugColor:			Color?,
	private  val orderDelegate:			() -> Order
) : TextView() {

	/**
	 * There is no input for this view, and selection is turned off.
	 */
	override val input       get(): Nothing? = null
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	override val isSelectable get() = false

	/**
	 * A null customFont means Font.default is used.
	 */
	override val font         get() = customFont ?: Font.default

	/**
	 * The delegate is invoked on every access, and getReadablePaymentType does the conversion to
	 * display text.
	 */
	override val text get() = orderDelegate.invoke().getReadablePaymentType()
}
