/*
 * Formats a number as '+' followed by its digits in space-separated groups of 3, 2, 3, 2 and 2.
 * When there are too many digits, it returns oldPhoneNumber instead.
 */
package ic.util.text.phonenumber

import ic.base.escape.skip.Skip
import ic.base.strings.ext.splitIntoGroups
import ic.struct.list.List
import ic.struct.list.ext.concat
import ic.text.TextBuffer

@Deprecated("To remove")
fun formatPhoneNumberWithSpaces(
	phoneNumber: String,
	oldPhoneNumber: String = phoneNumber,
	toEndWithSpace: Boolean = false
): String {

	// Every non-digit is dropped here, including any '+'.
	val phoneNumberWithoutPlus: String; run {
		val buffer = TextBuffer()
		for (char in phoneNumber)
			try {
				if (char.isDigit()) buffer.putChar(char)
			} catch (e: Skip) {}
		phoneNumberWithoutPlus = buffer.toString()
	}

	// More than 12 digits returns oldPhoneNumber unchanged, which defaults to the input itself.
	if (phoneNumberWithoutPlus.length > 12)
		return oldPhoneNumber

	else return "+" + phoneNumberWithoutPlus
		.splitIntoGroups(
			groupsLengths = List(3, 2, 3, 2, 2),
			toEndWithEmptyGroup = toEndWithSpace
		)
		.concat(separator = ' ')
}
