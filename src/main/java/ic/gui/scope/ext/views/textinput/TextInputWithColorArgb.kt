/*
 * Variant of the TextInput builder that takes the text and hint colors as packed ARGB Ints and
 * writes them straight to colorArgb and hintColorArgb. It uses the same TextInputUpdateAction as
 * the Color version, so the text is pulled from getValue and edits go to onValueChanged. It
 * exposes fewer settings: font has no default, and maxLength, padding, status and a focus callback
 * are not set here.
 */
package ic.gui.scope.ext.views.textinput

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.input.InputMode
import ic.gui.view.textinput.OnOkayAction
import ic.gui.view.textinput.TextInputView
import ic.gui.view.textinput.ext.setOnInputAction

fun ViewScope.TextInput (

	width				: Float,
	height				: Float,
	horizontalAlign		: Float = center,
	verticalAlign		: Float = center,
	weight				: Float = 1f,

	opacity				: Float = 1f,

	textHorizontalAlign	: Float = left,
	maxLinesCount		: Int = Int.MAX_VALUE,
	inputMode			: InputMode = InputMode.CommonText,

	size				: Float,
	font				: Font?,

	color				: Int,

	getValue			: () -> String,
	onValueChanged		: (String) -> Unit,
	hintText			: String = "",
	hintColor			: Int = color,
	onOkayAction		: OnOkayAction = OnOkayAction.HideKeyboard,
	toRequestKeyboard	: Boolean = false

) : TextInputView {

	val view = createTextInputView()

	view.widthDp			= width
	view.heightDp			= height
	view.horizontalAlign	= horizontalAlign
	view.verticalAlign		= verticalAlign
	view.weight				= weight
	view.inputMode			= inputMode
	view.opacity			= opacity
	view.textHorizontalAlign	= textHorizontalAlign
	view.maxLinesCount		= maxLinesCount

	view.sizeSp 			= size
	view.font				= font

	view.colorArgb			= color
	// hintColor defaults to the same Int as color, so the hint shares the text color unless one is
	// given.
	view.hintColorArgb		= hintColor
	view.hintText			= hintText

	view.updateAction = TextInputUpdateAction(view, getValue)

	view.setOnInputAction(onValueChanged)

	view.onOkayAction		= onOkayAction

	view.toFocusByDefault		= toRequestKeyboard

	return view

}
