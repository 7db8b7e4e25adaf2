/*
 * Builds a PopupScope whose close() simply runs the given lambda.
 */
package ic.gui.popup

import ic.gui.popup.scope.PopupScope

fun PopupScope (
	
	close: () -> Unit

): PopupScope = object : PopupScope {
	
	override fun close () { close.invoke() }
	
}
