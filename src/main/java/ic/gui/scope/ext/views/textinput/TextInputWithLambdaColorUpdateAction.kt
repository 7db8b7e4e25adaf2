/*
 * On each run, sets the view's color from getColor and then its value from getValue, keeping both
 * in step with caller state.
 */
package ic.gui.scope.ext.views.textinput

import ic.graphics.color.Color
import ic.gui.view.textinput.TextInputView
import ic.ifaces.action.Action

internal class TextInputWithLambdaColorUpdateAction (

	private val view			: TextInputView,
	private val getColor		: () -> Color,
	private val getValue		: () -> String

): Action {

	override fun run () {
		view.color = this.getColor()
		view.value = this.getValue()
	}

}
