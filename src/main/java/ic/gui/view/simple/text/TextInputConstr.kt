/*
 * Builds TextInput objects. Arguments passed as plain values are captured once, while arguments
 * passed as functions are called again on every property read, so the type, focus default or okay
 * action can change over time. Each variant hands text changes to its onTextChange lambda and
 * always returns a non-null type.
 */
package ic.gui.view.simple.text

/**
 * Defaults are common text, no caps, no initial focus, hiding the keyboard on okay, and no OTP.
 */
fun TextInput (
	type: TextInput.Type = TextInput.Type.CommonText,
	isAllCaps: Boolean = false,
	toFocusByDefault: Boolean = false,
	onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
	isOtp: Boolean = false,
	onTextChange: (String) -> Unit
): TextInput {
	return object : TextInput() {
		/**
		 * The bare name resolves to the constructor parameter, because locals take priority over
		 * members.
		 */
		override val type: TextInput.Type get() = type
		override val isAllCaps: Boolean get() = isAllCaps
		override fun onTextChange (newText: String) {
			// This calls the parameter lambda, not this method, so it does not recurse.
			onTextChange(newText)
		}
		override val toFocusByDefault: Boolean get() = toFocusByDefault
		override val onOkayAction: OnOkayAction get() = onOkayAction
		override val isOtp: Boolean get() = isOtp
	}
}

/**
 * toFocusByDefault comes before isAllCaps here, which is the reverse of the first variant, so
 * positional boolean arguments land differently.
 */
fun TextInput (
	getType: () -> TextInput.Type,
	toFocusByDefault: Boolean = false,
	isAllCaps: Boolean = false,
	onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
	isOtp: Boolean = false,
	onTextChange: (String) -> Unit,
): TextInput {
	return object : TextInput() {
		/**
		 * getType is called on every read, so a changed result shows up on the next read.
		 */
		override val type: TextInput.Type get() = getType()
		override val isAllCaps: Boolean get() = isAllCaps
		override fun onTextChange (newText: String) {
			onTextChange(newText)
		}
		override val toFocusByDefault: Boolean get() = toFocusByDefault
		override val onOkayAction: OnOkayAction get() = onOkayAction
		override val isOtp: Boolean get() = isOtp
	}
}

/**
 * Here toFocusByDefault is a function with no default, so callers must always supply it.
 */
fun TextInput (
	getType: () -> TextInput.Type,
	isAllCaps: Boolean = false,
	toFocusByDefault: () -> Boolean,
	getOnOkayAction: () -> OnOkayAction,
	isOtp: Boolean = false,
	onTextChange: (String) -> Unit
): TextInput {
	return object : TextInput() {
		override val type: TextInput.Type get() = getType()
		override val isAllCaps: Boolean get() = isAllCaps
		override fun onTextChange (newText: String) {
			onTextChange(newText)
		}
		override val toFocusByDefault: Boolean get() = toFocusByDefault()
		override val onOkayAction: OnOkayAction get() = getOnOkayAction()
		override val isOtp: Boolean get() = isOtp
	}
}
