/*
 * Ignores the byte input entirely and rebuilds the window by calling initWindow(), which
 * subclasses supply.
 */
package ic.gui.window.serial.single

import ic.gui.window.Window
import ic.gui.window.serial.WindowSerializer
import ic.stream.input.ByteInput

abstract class SingleWindowSerializer : WindowSerializer {

	final override fun ByteInput.readWindow() = initWindow()

	protected abstract fun initWindow(): Window?

}
