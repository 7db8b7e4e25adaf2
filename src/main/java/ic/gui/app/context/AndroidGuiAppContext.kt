/*
 * An Android app context that always reports open and answers every external call with null.
 * Closing the window output keeps its bytes as rootWindowTypeAndStateInput.
 */
package ic.gui.app.context

import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

internal object AndroidGuiAppContext : GuiAppContext {

	internal var rootWindowTypeAndStateInput: ByteInput? = null


	override val isOpen: Boolean get() = true


	override fun initOpenWindowOutput(): ByteOutput =
		object : ByteBuffer() {

			override fun onClose() {
				rootWindowTypeAndStateInput = newIterator()
			}
		}


	override fun externalCall(message: Any?): Any? = null

}
