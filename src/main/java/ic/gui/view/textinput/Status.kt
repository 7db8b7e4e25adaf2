/*
 * Three input states; AndroidTextInputView disables only the Disabled state.
 */
package ic.gui.view.textinput

sealed class Status {
	object Disabled   : Status()
	object Selectable : Status()
	object Editable   : Status()
}
