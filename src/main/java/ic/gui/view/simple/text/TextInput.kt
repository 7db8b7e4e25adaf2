package ic.gui.view.simple.text

/**
 * A TextView accepts clicks only when its input is not null.
 */
abstract class TextInput {
	
	
	abstract fun onTextChange(newText: String)
	/** Null while the text can't be edited: no keyboard, no key input. */
	abstract val type: Type?
	abstract val isAllCaps: Boolean
	abstract val toFocusByDefault: Boolean
	abstract val onOkayAction: OnOkayAction
	abstract val isOtp: Boolean
	
	
	sealed class Type {
		object CommonText : Type()
		object Decimal : Type()
		object Integer : Type()
		object PhoneNumber : Type()
		object Email : Type()
		object Password : Type()
	}
	
	
}
