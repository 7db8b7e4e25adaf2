package ic.gui.popup.scope

/**
 * What a popup's content can do to the popup it is in.
 */
interface PopupScope {

	fun close()

}
