/*
 * Reads a window back from a byte input, possibly yielding null.
 */
package ic.gui.window.serial

import ic.base.throwables.IoException
import ic.gui.window.Window
import ic.stream.input.ByteInput

interface WindowSerializer {

	@Throws(IoException::class)
	fun ByteInput.readWindow(): Window?

}
