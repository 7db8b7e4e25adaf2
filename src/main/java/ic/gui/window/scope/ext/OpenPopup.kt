package ic.gui.window.scope.ext

import ic.gui.popup.Popup
import ic.gui.window.scope.WindowScope

/**
 * Opens the popup over this window and returns it; closing it closes the popup.
 */
fun <P: Popup> WindowScope.openPopup (popup: P) : P {
	popup.open(this)
	return popup
}
