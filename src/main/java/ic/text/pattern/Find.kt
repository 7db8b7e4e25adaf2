/*
 * Searches a text for a pattern by growing a candidate string one character at a time, starting
 * startWithIndex characters in, and asking the pattern to classify each candidate. result holds
 * the latest full match and is returned when input ends or a longer candidate only reports
 * BeginningMatches.
 */
package ic.text.pattern

import ic.text.Text
import ic.text.TextBuffer

fun Text.findOrNull(pattern: TextPattern, startWithIndex: Int = 0): SearchInTextResult? {

	val input = newIterator()

	input.skip(startWithIndex)

	val buffer = TextBuffer()

	var result: SearchInTextResult? = null
	// Offset of the current character from startWithIndex.
	var i = 0

	while (true) {

		val inputC = input.getNextCharacterOrNull() ?: break
		buffer.putChar(inputC)
		val bufferString = buffer.toString()
		val status = pattern.checkString(bufferString)


		when (status) {

			TextPattern.MatchStatus.MatchesBeginning -> result = null

			TextPattern.MatchStatus.DoesNotMatch -> {
				buffer.empty()
				result = null
				// A one-character buffer was already checked alone, so only longer candidates
				// restart from the current character.
				if (bufferString.length > 1) {
					val restartString = inputC.toString()
					when (pattern.checkString(restartString)) {
						TextPattern.MatchStatus.DoesNotMatch -> {}
						TextPattern.MatchStatus.MatchesFully -> {
							buffer.putChar(inputC)
							result = SearchInTextResult(
								index = startWithIndex + i,
								result = restartString
							)
						}
						else -> buffer.putChar(inputC)
					}
				}
			}

			TextPattern.MatchStatus.BeginningMatches -> if (result != null) break

			// Example: startWithIndex 2, i 4 and a three-character buffer give a match ending at
			// index 6 and starting at 2 + 4 - 3 + 1 = 4.
			TextPattern.MatchStatus.MatchesFully -> result = SearchInTextResult(
				index = startWithIndex + i - bufferString.length + 1,
				result = bufferString
			)

		}


		i++
	}


	return result
}
