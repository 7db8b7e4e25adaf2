/*
 * Creates a text input view inside a ViewScope and configures it from the arguments. Size,
 * alignment, limits, font, colors and hint are assigned once while the view is built. Status,
 * input mode and text are instead read from caller lambdas inside updateAction, so they follow the
 * caller's state whenever the view runs that action. Typed text goes to onValueChanged, and focus
 * gains and losses go to onFocusChanged.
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
import ic.ifaces.action.Action

fun ViewScope.TextInput (
	width: Float,
	height: Float,
	weight: Float = 1F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1F,
	textHorizontalAlign: Float = left,
	maxLinesCount: Int = Int.MAX_VALUE,
	maxLength: Int = Int.MAX_VALUE,
	padding: Float = 0F,
	getStatus: () -> Status,
	size: Float,
	font: Font? = null,
	color: Color,
	getInputMode: () -> InputMode,
	getValue: () -> String,
	onValueChanged: (String) -> Unit,
	hintText: String = "",
	hintColor: Color = color,
	onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
	toRequestKeyboard: Boolean = false,
	onFocusChanged: (isFocused: Boolean) -> Unit,
) : TextInputView {
	return createTextInputView().also {
		it.widthDp = width
		it.heightDp = height
		it.weight = weight
		it.horizontalAlign = horizontalAlign
		it.verticalAlign = verticalAlign
		it.opacity = opacity
		it.textHorizontalAlign = textHorizontalAlign
		it.maxLinesCount = maxLinesCount
		it.maxLength = maxLength
		it.paddingDp = padding
		it.sizeSp = size
		it.font = font
		it.colorArgb = color.argb
		it.hintColor = hintColor
		it.hintText = hintText
		// Each run of this action overwrites status, input mode and value, so changes to these
		// fields made elsewhere last only until the next run.
		it.updateAction = Action {
			it.status = getStatus()
			it.inputMode = getInputMode()
			it.value = getValue()
		}
		it.setOnInputAction(onValueChanged)
		it.onOkayAction = onOkayAction
		it.toFocusByDefault = toRequestKeyboard
		it.setOnFocusChangedAction(onFocusChanged)
	}
}
