/*
 * Keystroke events: either a backspace or one typed character.
 */
package ic.gui.view.simple.input

sealed class InputEvent {

	object Backspace: InputEvent()
	data class Character(val character: Char): InputEvent()

}
