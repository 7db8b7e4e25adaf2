/*
 * Drives a character-by-character state machine over the input. Each character is passed to the
 * current state's next, and the end of input calls finalizeState. Any throwable along the way
 * turns into an error report followed by UnableToParseException.
 */
package ic.util.text.parse

import ic.base.escape.skip.Skip
import ic.base.throwables.End
import ic.base.throwables.UnableToParseException
import ic.text.TextBuffer
import ic.text.TextOutput
import ic.text.input.TextInput

fun <Expression> parseOrThrowUnableToParse (
	input : TextInput,
	initialState : ParserState<Expression>,
	errorOutput : TextOutput?
) : Expression {

	// The text of the current line, used only for the error report.
	val lineBuilder = TextBuffer()
	// Mirrors the line with spaces, keeping tabs as tabs, so the caret printed after it lines up
	// under the failing character even in tab-indented text.
	val metaLineBuilder = TextBuffer()
	var lineNumber = 0
	var state = initialState
	var char = ' '

	try {

		try {

			do {

				char = input.getNextCharacterOrThrowEnd()
				// The character is added here before next runs, but the marker is added only after
				// next succeeds. If next throws at '!' in "ab!", the line reads "ab!", the marker
				// holds two spaces, and the caret sits under '!'.
				if (char != '\n') lineBuilder.putChar(char)

				state = state.next(char)

				// The line is cleared only after next succeeds. A failure on '\n' therefore
				// reports the whole finished line with the caret just past its end, and the
				// rest-of-line read is skipped.
				if (char == '\n') {
					lineBuilder.empty()
					lineNumber ++
					metaLineBuilder.empty()
				} else metaLineBuilder.putChar(if (char == '\t') '\t' else ' ')
			} while (true)

		} catch (end: End) {
			// finalizeState runs inside the outer try, so its failures get the same report.
			return state.finalizeState()
		}

	} catch (e: Throwable) {

		// Reads the rest of the failed line for the error report
		if (char != '\n') finally@ do {
			try {
				val nextChar = input.getNextCharacterOrThrowEnd()
				if (nextChar == '\n') throw Skip.instance
				lineBuilder.putChar(nextChar)

			} catch (skip: Skip) {
				break@finally
			}
			catch (end: End) {
				break@finally
			}
		} while (true)

		if (errorOutput != null) {

			errorOutput.writeLine(
				"\n\n${(e.message?.plus("\n\n")) ?: ""}" +
				"line ${lineNumber + 1}:" +
				"\n\n" +
				"$lineBuilder" +
				"\n" +
				"$metaLineBuilder" +
				"^" +
				"\n\n" +
				"state: $state" +
				"\n" +
				"char: '${if (char == '\n') "\\n" else char}'" +
				"\n"
			)
		}
		// The caught throwable appears only in the report text, not in the thrown exception.
		throw UnableToParseException()
	}
}
