package ic.util.text.parse

import ic.base.throwables.UnableToParseException

/**
 * One step of a character-by-character parser: each character gives the next state, and the end
 * of input gives the parsed expression.
 */
interface ParserState <out Expression> {

	@Throws(UnableToParseException::class)
	fun next (character: Char): ParserState<Expression>

	@Throws(UnableToParseException::class)
	fun finalizeState(): Expression

}
