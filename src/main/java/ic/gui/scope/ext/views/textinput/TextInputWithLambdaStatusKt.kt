/*
 * Builds and returns a text input view configured in one apply block, with a fixed input mode and
 * with status and value taken from lambdas. Layout, text style, inputMode (CommonText unless
 * given) and hint are assigned once, when the view is built. Only status and value are read again,
 * each time updateAction runs. User edits are handed to onValueChanged through setOnInputAction.
 */
package ic.gui.scope.ext.views.textinput

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.input.InputMode
import ic.gui.view.textinput.OnOkayAction
import ic.gui.view.textinput.Status
import ic.gui.view.textinput.ext.setOnInputAction
import ic.ifaces.action.Action

inline fun ViewScope.TextInput(
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	textHorizontalAlign: Float = left,
	maxLinesCount: Int = Int.MAX_VALUE,
	maxLength: Int = Int.MAX_VALUE,
	padding: Float = 0f,
	crossinline getStatus: () -> Status,
	size: Float,
	font: Font? = null,
	color: Int,
	inputMode: InputMode = InputMode.CommonText,
	crossinline getValue: () -> String,
	noinline onValueChanged: (String) -> Unit,
	hintText: String = "",
	hintColor: Int = color,
	onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
	toRequestKeyboard: Boolean = false
) = this.createTextInputView().apply {
	
	this@apply.widthDp = width
	this@apply.heightDp = height
	this@apply.weight = weight
	this@apply.horizontalAlign = horizontalAlign
	this@apply.verticalAlign = verticalAlign
	this@apply.opacity = opacity
	
	this@apply.textHorizontalAlign = textHorizontalAlign
	this@apply.maxLinesCount = maxLinesCount
	this@apply.maxLength = maxLength
	this@apply.paddingDp = padding
	
	this@apply.sizeSp = size
	this@apply.font = font
	this@apply.colorArgb = color
	// The input mode is set here only once and is not part of updateAction, so later runs of that
	// action leave it unchanged.
	this@apply.inputMode = inputMode
	
	this@apply.hintColorArgb = hintColor
	this@apply.hintText = hintText
	
	// getStatus and getValue must be crossinline because they run inside this captured Action.
	// onValueChanged is noinline because it is passed on to setOnInputAction as a function value.
	this@apply.updateAction = Action {
		this@apply.status = getStatus()
		this@apply.value = getValue()
	}
	
	this@apply.setOnInputAction(onValueChanged)
	this@apply.onOkayAction = onOkayAction
	
	this.toFocusByDefault = toRequestKeyboard
	
}
