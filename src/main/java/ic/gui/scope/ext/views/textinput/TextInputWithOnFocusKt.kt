/*
 * Creates a text input view inside a ViewScope whose status and input mode are fixed once at build
 * time. Only the text is refreshed, by reading getValue inside updateAction. Typed text is passed
 * to onValueChanged, and onFocus is registered through setOnFocusAction without a focus flag.
 */
package ic.gui.scope.ext.views.textinput

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.input.InputMode
import ic.gui.view.input.ext.setOnFocusAction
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
	status: Status = Status.Editable,
	size: Float,
	font: Font? = null,
	color: Color,
	inputMode: InputMode = InputMode.CommonText,
	getValue: () -> String,
	onValueChanged: (String) -> Unit,
	onFocus: () -> Unit,
	hintText: String = "",
	hintColor: Color = color,
	onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
	toRequestKeyboard: Boolean = false,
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
		// Status and input mode default to Editable and CommonText and, unlike the text, are never
		// re-read after this point.
		it.status = status
		it.sizeSp = size
		it.font = font
		it.colorArgb = color.argb
		it.inputMode = inputMode
		it.hintColor = hintColor
		it.hintText = hintText
		// The text is re-read from getValue each time the view runs this action, so the caller
		// owns the value and must update its source in onValueChanged for typed input to persist.
		it.updateAction = Action {
			it.value = getValue()
		}
		it.setOnFocusAction(onFocus)
		it.setOnInputAction(onValueChanged)
		it.onOkayAction = onOkayAction
		it.toFocusByDefault = toRequestKeyboard
	}
}
