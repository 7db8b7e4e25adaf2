package ic.gui.root.context

import ic.stream.output.ByteOutput

/**
 * What hosts the root of a GUI (a window) offers it: opening another window by writing its type
 * and state, and calls to the outside.
 */
interface GuiRootContext {

	fun initOpenWindowOutput() : ByteOutput

	fun externalCall (message: Any?) : Any?

}
