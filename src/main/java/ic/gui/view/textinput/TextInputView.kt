/*
 * Extends the text view and input view contracts with padding, a length limit, hint text and
 * color, a status, and a String input action.
 */
package ic.gui.view.textinput

import ic.graphics.color.Color
import ic.gui.view.input.AbstractInputView
import ic.gui.view.text.TextView
import ic.ifaces.action.action1.Action1

interface TextInputView : TextView, AbstractInputView {

	var paddingDp  : Float

	override var heightDp: Float

	var maxLength: Int

	var hintColor     : Color
	var hintColorArgb : Int
	var hintText      : String

	var status        : Status

	var onInputAction : Action1<String>

}
