/*
 * Turns edits of an invisible text view into keystroke events. The text is kept at a single space,
 * and each change is compared against it: an empty result means the space was erased and is
 * reported as Backspace, while typed characters become Character events. After every change the
 * text is reset, so each edit starts from the same single space.
 */
package ic.gui.view.simple.input

import ic.base.strings.ext.startsWith
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.invis.InvisibleTextView

abstract class InputView: InvisibleTextView() {

	protected abstract fun onInputEvent(inputEvent: InputEvent)
	protected abstract val inputType: TextInput.Type
	protected abstract val onOkayAction: OnOkayAction
	protected abstract val toFocusByDefault: Boolean

	private var textField: String? = null
	final override val text get(): String {
		// Lazily set to a single space, so the exposed text is never empty.
		if (textField == null) textField = " "
		return textField!!
	}

	override val input = object : TextInput() {

		override val type get() = this@InputView.inputType

		override val isAllCaps get() = false

		override val isOtp get() = false

		override val toFocusByDefault get() = this@InputView.toFocusByDefault

		override val onOkayAction get() = this@InputView.onOkayAction

		override fun onTextChange(newText: String) {
			// The text is kept as a single space, so an empty text means it was erased
			textField = " "
			when {
				newText.isEmpty() -> onInputEvent(InputEvent.Backspace)
				// The leading space is the kept one, so only later characters are emitted; e.g. "
				// ab" yields a then b.
				newText.startsWith(" ") -> {
					newText.forEachIndexed { index, character ->
						if (index > 0)
							onInputEvent(InputEvent.Character(character))
					}
				}
				else -> {
					// Text without the leading space, such as a full replacement, has all of its
					// characters reported.
					newText.forEach {
						onInputEvent(InputEvent.Character(it))
					}
				}
			}
		}

	}

}
