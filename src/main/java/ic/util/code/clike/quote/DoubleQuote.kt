package ic.util.code.clike.quote

/**
 * The string in double quotes, escaped as in C-like code.
 */
fun doubleQuote (string: String) : String = DoubleQuoteText(string).toString()
