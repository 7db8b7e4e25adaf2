/*
 * Variant of the TextInput builder whose text color comes from getColor instead of a fixed value.
 * Its update action re-reads both the color and the text each time it runs, so a color that
 * depends on caller state follows that state. Edits still reach the caller only through
 * onValueChanged.
 */
package ic.gui.scope.ext.views.textinput

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.input.InputMode
import ic.gui.view.textinput.OnOkayAction
import ic.gui.view.textinput.Status
import ic.gui.view.textinput.TextInputView
import ic.gui.view.textinput.ext.setOnInputAction

fun ViewScope.TextInput (

	width				: Float,
	height				: Float,
	weight				: Float = 1f,

	horizontalAlign		: Float = center,
	verticalAlign		: Float = center,

	opacity				: Float = 1f,

	textHorizontalAlign	: Float = left,
	maxLinesCount		: Int = Int.MAX_VALUE,
	maxLength			: Int = Int.MAX_VALUE,
	padding				: Float = 0f,
	status				: Status = Status.Editable,

	size				: Float,
	font				: Font? = null,

	getColor			: () -> Color,

	inputMode			: InputMode = InputMode.CommonText,

	getValue			: () -> String,
	onValueChanged		: (String) -> Unit,
	hintText			: String = "",
	hintColor			: Color = Color.transparent,
	onOkayAction		: OnOkayAction = OnOkayAction.HideKeyboard,
	toRequestKeyboard	: Boolean = false

) : TextInputView {

	val view = createTextInputView()

	view.widthDp				= width
	view.heightDp				= height
	view.weight					= weight
	view.horizontalAlign		= horizontalAlign
	view.verticalAlign			= verticalAlign
	view.opacity				= opacity
	view.textHorizontalAlign	= textHorizontalAlign
	view.maxLinesCount			= maxLinesCount
	view.maxLength				= maxLength
	view.paddingDp				= padding
	view.status					= status
	view.sizeSp 				= size
	view.font					= font
	view.inputMode				= inputMode
	// Unlike the fixed-color version, hintColor defaults to Color.transparent here, so the hint
	// cannot be seen unless a color is passed.
	view.hintColor				= hintColor
	view.hintText				= hintText

	// No text color is assigned during setup. The color is first set when this update action runs.
	view.updateAction = TextInputWithLambdaColorUpdateAction(view, getColor, getValue)

	view.setOnInputAction(onValueChanged)

	view.onOkayAction		= onOkayAction

	view.toFocusByDefault	= toRequestKeyboard

	return view

}
