/*
 * Builds a text input view with the scope's createTextInputView() and configures it in one apply
 * block, which returns that same view. Layout, text style and hint settings are copied once, at
 * build time. Status, input mode and value are instead pulled from the caller's lambdas inside
 * updateAction, so every run of that action refreshes all three together. Edits flow back to the
 * caller through onValueChanged, which is registered with setOnInputAction.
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
	crossinline getInputMode: () -> InputMode,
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
	
	// hintColor defaults to color, so without an argument the hint uses the same ARGB value as the
	// text.
	this@apply.hintColorArgb = hintColor
	this@apply.hintText = hintText
	
	// getStatus, getInputMode and getValue are crossinline because they are captured inside this
	// Action rather than called directly, so none of them is read until the action runs.
	this@apply.updateAction = Action {
		this@apply.status = getStatus()
		this@apply.inputMode = getInputMode()
		this@apply.value = getValue()
	}
	
	this@apply.setOnInputAction(onValueChanged)
	this@apply.onOkayAction = onOkayAction
	
	this.toFocusByDefault = toRequestKeyboard
	
}
