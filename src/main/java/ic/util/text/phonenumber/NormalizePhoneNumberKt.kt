/*
 * Rebuilds a number as '+' plus countryCode plus the local digits, removing any country code or
 * leading zero already typed.
 */
package ic.util.text.phonenumber

import ic.base.escape.skip.Skip
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.text.TextBuffer

@Deprecated("Use locale-phone package")
fun normalizePhoneNumber (
	value: String,
	oldValue: String = value,
	countryCode: String
) : String {

	val withoutCharacters: String; run {
		val buffer = TextBuffer()
		for (char in value)
			try {
				if (char.isDigit()) buffer.putChar(char)
			} catch (e: Skip) {}
		withoutCharacters = buffer.toString()
	}

	// With countryCode "380": "38" is a prefix of the code and gives "", so the result is "+380".
	// "0501234567" loses its '0' because the code ends in '0'. "380501234567" loses "380". Empty
	// input also gives "".
	val numberWithoutCountryCode =
		if (countryCode.startsWith(withoutCharacters)) ""
		else if (withoutCharacters.startsWith("0") && countryCode.endsWith("0")) withoutCharacters.getSubstring(1, withoutCharacters.length)
		else if (withoutCharacters.startsWith(countryCode)) withoutCharacters.getSubstring(countryCode.length, withoutCharacters.length)
		else withoutCharacters

	// A remainder longer than 9 digits returns oldValue, which defaults to value.
	if (numberWithoutCountryCode.length > 9)
		return oldValue

	else return ("+" + countryCode + numberWithoutCountryCode)
}
