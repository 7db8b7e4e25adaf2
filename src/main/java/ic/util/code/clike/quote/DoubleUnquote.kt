package ic.util.code.clike.quote

/**
 * Reverses doubleQuote: strips the quotes and unescapes.
 */
fun doubleUnquote (string: String) : String = DoubleUnquoteText(string).toString()
