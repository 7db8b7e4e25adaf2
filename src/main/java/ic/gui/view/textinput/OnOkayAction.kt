/*
 * Defines what pressing the keyboard's okay key does: HideKeyboard's own onOkay is empty, while
 * the Send and Done factories wrap a given lambda.
 */
package ic.gui.view.textinput

sealed class OnOkayAction {

	abstract fun onOkay()

	object HideKeyboard : OnOkayAction() {

		override fun onOkay() {}

	}

	abstract class Send         : OnOkayAction()
	abstract class Done         : OnOkayAction()

	companion object {

		inline fun Send(crossinline onOkay: () -> Unit) = object : Send() {
			override fun onOkay() {
				onOkay.invoke()
			}
		}

		inline fun Done(crossinline onOkay: () -> Unit) = object : Done() {
			override fun onOkay() {
				onOkay.invoke()
			}
		}

	}

}
