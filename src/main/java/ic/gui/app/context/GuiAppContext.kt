package ic.gui.app.context

import ic.stream.output.ByteOutput

/**
 * What a GUI app asks of its platform: whether it is still open, where the initial window type and
 * state are written, and where external calls go.
 */
interface GuiAppContext {

	val isOpen : Boolean

	fun initOpenWindowOutput() : ByteOutput

	fun externalCall (message: Any?) : Any?

}
