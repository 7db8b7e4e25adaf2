/*
 * Copies the current result of getValue into the view's value each time it runs.
 */
package ic.gui.scope.ext.views.textinput

import ic.gui.view.textinput.TextInputView
import ic.ifaces.action.Action

internal class TextInputUpdateAction (

	private val view			: TextInputView,
	private val getValue		: () -> String

): Action {

	override fun run () {
		view.value = this.getValue()
	}

}
