/*
 * Defines a character source whose only abstract operation returns the next character or throws
 * End, with every other member built on that call and consuming input as it goes. The readTill
 * family scans for a delimiter, returns the text before it and leaves the input just past it.
 */
package ic.text.input

import ic.base.throwables.End
import ic.base.throwables.NotExistsException
import ic.text.Text
import ic.text.TextBuffer

interface TextInput {


	/**
	 * Throws [End].
	 */
	@Throws(End::class)
	fun getNextCharacterOrThrowEnd(): Char


	fun getNextCharacterOrNull(): Char? = try {
		getNextCharacterOrThrowEnd()
	} catch (ignored: End) { null }


	fun read(): Text {

		val buffer = TextBuffer()

		while (true) {

			val c = try {
				getNextCharacterOrThrowEnd()
			} catch (ignored: End) {
				break
			}

			buffer.putChar(c)
		}

		return buffer
	}


	/**
	 * Stops early at End, so the result can be shorter than amount.
	 */
	fun read(amount: Int): Text {

		val buffer = TextBuffer()

		for (i in 0 until amount) {

			val c = try {
				getNextCharacterOrThrowEnd()
			} catch (ignored: End) {
				break
			}

			buffer.putChar(c)
		}

		return buffer
	}


	fun skip(amount: Int) {

		for (i in 0 until amount) {

			try {
				getNextCharacterOrThrowEnd()
			} catch (ignored: End) {
				break
			}

		}

	}


	/**
	 * Unlike read(amount), this lets End escape, and the characters already consumed are lost with
	 * the partial buffer.
	 */
	@Throws(End::class)
	fun safeRead(amount: Int): Text {

		val buffer = TextBuffer()

		for (i in 0 until amount) {
			buffer.putChar(getNextCharacterOrThrowEnd())
		}

		return buffer
	}


	fun readToString(): String {

		val buffer = TextBuffer()

		while (true) {

			val c = try {
				getNextCharacterOrThrowEnd()
			} catch (ignored: End) { break }

			buffer.putChar(c)
		}

		return buffer.toString()
	}


	/**
	 * i counts how many leading characters of string have matched so far; they are held back from
	 * buffer until a mismatch shows they are not the delimiter, and on a full match the delimiter
	 * is consumed but never added.
	 */
	private fun implementReadTill (
		string: String,
		ignoreCase: Boolean,
		onNotFound: () -> Unit
	): Text {

		val buffer = TextBuffer()

		readingC@while (true) {

			try {

				var i = 0

				do {

					val c = getNextCharacterOrThrowEnd()

					if (
						if (ignoreCase) c.lowercaseChar() != string[i].lowercaseChar()
						else c != string[i])
					{

						// On a mismatch, the characters matched so far followed by c are added to
						// the result, except the longest tail that still begins string.
						val window = string.substring(0, i) + c
						var k = i
						// Example: string "aab", input "aaab": at the third 'a' the window is
						// "aaa" and k stays 2 because "aa" begins string, so one 'a' goes to
						// buffer and matching resumes at i = 2; the 'b' then completes the
						// delimiter and the result is "a".
						while (k > 0 && (0 until k).any { !charsMatch(window[window.length - k + it], string[it], ignoreCase) }) k--
						for (i2 in 0 until window.length - k) {
							buffer.putChar(window[i2])
						}

						i = k

						continue
					}

					i++

				} while (i < string.length)

				break


			} catch (end: End) {
				// readTill passes a no-op, so running out of input returns what was collected; the
				// safe variants throw NotExistsException instead.
				onNotFound()
				break
			}

		}

		return buffer
	}


	private fun charsMatch(a: Char, b: Char, ignoreCase: Boolean): Boolean =
		if (ignoreCase) a.lowercaseChar() == b.lowercaseChar() else a == b


	fun readTill(string: String): Text =
		implementReadTill(string, false) { }


	fun readTill(c: Char) = readTill(c.toString())


	fun readLineAsText() = readTill('\n')


	fun readLine(): String = readTill('\n').toString()


	@Throws(NotExistsException::class)
	fun safeReadTill(string: String): Text =
		implementReadTill(string, false) { throw NotExistsException }


	@Throws(NotExistsException::class)
	fun safeReadTillIgnoreCase(string: String): Text =
		implementReadTill(string, true) { throw NotExistsException }


	@Throws(NotExistsException::class)
	fun safeReadTill(c: Char) = safeReadTill(c.toString())


	@Throws(NotExistsException::class)
	fun safeReadLine() = safeReadTill('\n')


	object Empty : TextInput {
		override fun getNextCharacterOrThrowEnd(): Char { throw End }
	}


}
