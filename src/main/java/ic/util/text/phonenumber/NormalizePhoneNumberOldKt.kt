/*
 * Reduces both the number and the optional mask to digits. When a mask is given and the number has
 * at least 9 digits, everything before the last 9 digits is replaced by the mask digits, provided
 * the mask ends with that prefix.
 */
package ic.util.text.phonenumber

import ic.base.escape.skip.Skip
import ic.text.TextBuffer

@Deprecated("To remove")
fun normalizePhoneNumber (phoneNumber: String, defaultMask: String? = null) : String {

	val maskDigits = if (defaultMask == null) null else {
		val buffer = TextBuffer()
		for (char in defaultMask) try {
			if (char.isDigit()) buffer.putChar(char)
		} catch (e: Skip) {}
		buffer.toString()
	}

	val digits = run {
		val buffer = TextBuffer()
		for (char in phoneNumber) try {
			if (char.isDigit()) buffer.putChar(char)
		} catch (e: Skip) {}
		buffer.toString()
	}

	val maskedDigits =
		if (
			maskDigits != null &&
			digits.length >= 9
		) {
			val last9Digits = digits.substring(
				digits.length - 9,
				digits.length
			)
			val first = digits.substring(
				0,
				digits.length - 9
			)
			// With mask "+380", the prefixes are "0" for "0501234567", empty for "501234567" and
			// "380" for "380501234567". All three end the mask and give "380501234567", while a
			// prefix of "1" keeps the digits as they are.
			val digitsAccordingToMask =
				if (maskDigits.endsWith(first)) maskDigits + last9Digits
				else digits

			digitsAccordingToMask

		} else digits

	return "+" + maskedDigits
}
