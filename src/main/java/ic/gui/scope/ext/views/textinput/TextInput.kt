/*
 * Builds a text input view in a ViewScope by copying layout, text and input settings onto it. It
 * is wired in both directions: a TextInputUpdateAction pulls the shown text from getValue, and
 * edits are pushed to onValueChanged. No value is assigned here, so the text comes only from
 * getValue through the update action.
 */
package ic.gui.scope.ext.views.textinput

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.input.InputMode
import ic.gui.view.input.ext.setOnFocusChangedAction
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
	onFocusChanged		: (Boolean) -> Unit = {},

	size				: Float,
	font				: Font? = null,

	color				: Color,

	inputMode			: InputMode = InputMode.CommonText,

	getValue			: () -> String,
	onValueChanged		: (String) -> Unit,
	hintText			: String = "",
	hintColor			: Color = color,
	onOkayAction		: OnOkayAction = OnOkayAction.HideKeyboard,
	toRequestKeyboard	: Boolean = false

) : TextInputView {

	val view = createTextInputView()

	view.widthDp			= width
	view.heightDp			= height
	view.weight				= weight
	view.horizontalAlign	= horizontalAlign
	view.verticalAlign		= verticalAlign
	view.opacity			= opacity
	view.textHorizontalAlign	= textHorizontalAlign
	view.maxLinesCount		= maxLinesCount
	view.maxLength			= maxLength
	view.setOnFocusChangedAction(onFocusChanged)
	view.paddingDp			= padding
	view.status				= status
	view.sizeSp 			= size
	view.font				= font
	// The Color is stored as its packed argb Int, while hintColor is assigned as a Color.
	view.colorArgb			= color.argb
	view.inputMode			= inputMode
	view.hintColor			= hintColor
	view.hintText			= hintText

	// Each run of this action overwrites the view's value with getValue(). If onValueChanged does
	// not update the state that getValue reads, the next run puts the old text back.
	view.updateAction = TextInputUpdateAction(view, getValue)

	view.setOnInputAction(onValueChanged)

	view.onOkayAction		= onOkayAction

	view.toFocusByDefault	= toRequestKeyboard

	return view

}
