/*
 * A Text over a fixed String: each newIterator starts its own index at zero, and toString returns
 * the string without reading characters.
 */
package ic.text.fromstr

import ic.base.throwables.End
import ic.text.BaseText
import ic.text.input.TextInput

class TextFromString (private val string: String) : BaseText() {

	override fun newIterator(): TextInput = object : TextInput {

		private var index = 0

		override fun getNextCharacterOrThrowEnd(): Char {
			if (index >= string.length) throw End
			return string[index++]
		}

	}

	override val length get() = string.length

	override fun toString() = string

}
