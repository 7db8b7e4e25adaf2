package ic.gui.view.simple.text

/**
 * What the keyboard's okay key does in a text input. HideKeyboard only hides the keyboard; Send
 * and Done run onOkay, shown on the key as send or done.
 */
sealed class OnOkayAction {

	abstract fun onOkay()

	object HideKeyboard : OnOkayAction() {

		override fun onOkay() {}

	}

	abstract class Send : OnOkayAction()

	abstract class Done : OnOkayAction()

}
