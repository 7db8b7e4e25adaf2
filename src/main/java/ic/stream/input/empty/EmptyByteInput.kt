/*
 * An input with no bytes: every read throws End, and closing does nothing.
 */
package ic.stream.input.empty

import ic.base.throwables.End
import ic.stream.input.ByteInput

object EmptyByteInput : ByteInput {
	override fun nextByteOrThrowEnd(): Nothing {
		throw End
	}

	override fun close() {

	}
}
