/*
 * Keeps only the digits of a number and puts back a '+' if the input began with one, so "+380 (50)
 * 123" becomes "+38050123".
 */
package ic.util.text.phonenumber

import ic.base.escape.skip.Skip
import ic.base.strings.ext.startsWith
import ic.text.TextBuffer

@Deprecated("Use locale-phone package")
fun removeSpacesFromPhoneNumber (phoneNumber: String) : String {

	val plus = phoneNumber.startsWith('+')

	// Holds digits only; the '+' is added back on return.
	val digitsWithPossiblePlus: String; run {
		val builder = TextBuffer()
		for (char in phoneNumber)
			try {
				if (char.isDigit()) builder.putChar(char)
			} catch (e: Skip) {}
		digitsWithPossiblePlus = builder.toString()
	}

	return if (plus) '+' + digitsWithPossiblePlus else digitsWithPossiblePlus
}
