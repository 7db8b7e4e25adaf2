/*
 * Accepts a number only if it starts with '+' and the rest, after tabs, spaces and hyphens are
 * dropped, is exactly 12 digits. "+380 50-123-45-67" passes; null fails.
 */
package ic.util.text.phonenumber

import ic.base.escape.skip.Skip
import ic.base.strings.ext.startsWith
import ic.text.TextBuffer

@Deprecated("Use locale-phone package")
val String?.isValidPhoneNumber : Boolean; get() {
	if (this == null) return false
	if (!this.startsWith('+')) return false
	val phoneNumberWithoutPlus = this.substring(1)

	val withoutSpaces: String; run {
		val buffer = TextBuffer()
		for (char in phoneNumberWithoutPlus)
			try {
				if (
					char != '\t' &&
					char != ' ' &&
					char != '-'
				) buffer.putChar(char)
			} catch (e: Skip) {}
		withoutSpaces = buffer.toString()
	}

	// Any other character, such as a bracket or a second '+', makes the number invalid.
	for (char in withoutSpaces)
		if (!char.isDigit()) return false

	return withoutSpaces.length == 12
}
