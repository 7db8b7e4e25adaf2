/*
 * Turns hex colour text into a packed ARGB Int, with three failure styles: a checked exception, a
 * runtime exception that names the input, or null.
 */
package ic.graphics.color.funs

import ic.base.throwables.UnableToParseException
import ic.util.text.numbers.hex.parseInt32FromHexStringOrThrow

inline fun parseColorArgbFromCssOrThrow (cssString: String): Int {
	// "#aabbcc" becomes "ffaabbcc" and parses to 0xFFAABBCC; lengths other than six or eight
	// digits throw.
	return cssString
		.let { if (it.startsWith('#')) it.substring(1) else it }
		.let { if (it.length == "aabbcc".length) "ff".plus(it) else it }
		.let { if (it.length != "ffaabbcc".length) throw UnableToParseException() else it }
		.let(::parseInt32FromHexStringOrThrow)
}

fun parseColorArgbFromCss (cssString: String): Int {
	try {
		return parseColorArgbFromCssOrThrow(cssString)
	} catch (t: UnableToParseException) {
		// The rethrown exception's message carries the offending text.
		throw UnableToParseException.Runtime("cssString: $cssString")
	}
}

inline fun parseColorArgbFromCssOrNull (cssString: String?): Int? {
	// A null input yields null without parsing.
	if (cssString == null) return null
	try {
		return parseColorArgbFromCssOrThrow(cssString)
	} catch (t: UnableToParseException){
		return null
	}
}
