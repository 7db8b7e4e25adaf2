package ic.text

/**
 * A sink of characters. Only [putChar] is required; the rest write through it.
 */
interface TextOutput {

	fun putChar (character: Char)

	fun write (string: String) {
		for (character in string) putChar(character)
	}

	fun write (text: Text) = write(text.toString())

	fun writeNewLine() = putChar('\n')

	fun writeLine (string: String) {
		write(string)
		writeNewLine()
	}

}
