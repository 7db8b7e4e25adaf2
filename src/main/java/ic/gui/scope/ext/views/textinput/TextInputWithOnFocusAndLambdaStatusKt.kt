/*
 * Builds and returns a text input view whose status and value come from caller lambdas and which
 * also reports focus to the caller. Static settings, including a fixed inputMode that defaults to
 * CommonText, are assigned once. updateAction reads status and value again each time it runs.
 * Focus events go to onFocus via setOnFocusAction, and edits go to onValueChanged via
 * setOnInputAction.
 */
package ic.gui.scope.ext.views.textinput

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.input.InputMode
import ic.gui.view.input.ext.setOnFocusAction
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
	noinline onFocus: () -> Unit,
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
	this@apply.inputMode = inputMode

	this@apply.hintColorArgb = hintColor
	this@apply.hintText = hintText

	this@apply.updateAction = Action {
		this@apply.status = getStatus()
		this@apply.value = getValue()
	}

	// onFocus has no default, so every caller must supply it. It is noinline because it is handed
	// to setOnFocusAction as a function value instead of being invoked inline.
	this@apply.setOnFocusAction(onFocus)

	this@apply.setOnInputAction(onValueChanged)
	this@apply.onOkayAction = onOkayAction

	// Inside apply, this is the created view. Because toRequestKeyboard defaults to false, the
	// view is focused by default only when the caller asks for it.
	this.toFocusByDefault = toRequestKeyboard

}
