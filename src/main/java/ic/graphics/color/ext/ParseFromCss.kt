/*
 * Parses CSS-style hex colour text into a Color. The text is upper-cased and a leading # is
 * dropped, and six digits get an opaque FF alpha prefix. Anything that is not then eight digits is
 * rejected, and the OrNull variant turns that failure into null.
 */
package ic.graphics.color.ext

import ic.base.strings.ext.startsWith
import ic.base.throwables.UnableToParseException
import ic.graphics.color.Color
import ic.util.text.numbers.hex.parseInt32FromHexStringOrThrow

import java.util.Locale

fun Color.Companion.parseFromCssOrThrow (cssString: String): Color {

	val cssRgb: String = cssString.uppercase(Locale.ROOT).let {
		if (it.startsWith('#')) it.substring(1) else it
	}.let {
		// Example: "#aabbcc" becomes "FFAABBCC", which is read as 0xFFAABBCC with alpha in the top
		// byte; shorthand "#abc" stays three long and throws below.
		if (it.length == "aabbcc".length) "FF".plus(it) else it
	}
	if (cssRgb.length != "ffaabbcc".length) throw UnableToParseException()
	val intArgb: Int = parseInt32FromHexStringOrThrow(cssRgb)
	return Color(intArgb)

}

fun Color.Companion.parseFromCssOrNull (cssString: String): Color? {
	return try { parseFromCssOrThrow(cssString) } catch (e: UnableToParseException) { null }
}
