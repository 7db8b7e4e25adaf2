package ic.text

/**
 * A text that grows as characters are written to it.
 */
class TextBuffer : BaseText(), TextOutput {

	private val stringBuilder = StringBuilder()

	override fun putChar (character: Char) {
		stringBuilder.append(character)
	}

	override fun write (string: String) {
		stringBuilder.append(string)
	}

	fun empty() {
		stringBuilder.setLength(0)
	}

	override val length get() = stringBuilder.length

	override fun newIterator() = Text(stringBuilder.toString()).newIterator()

	override fun toString() = stringBuilder.toString()

}
