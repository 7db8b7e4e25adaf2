/*
 * Cleans the number with removeSpacesFromPhoneNumber and regroups it into runs of 4, 2, 3, 2 and 2
 * characters separated by spaces.
 */
package ic.util.text.phonenumber

import ic.base.strings.ext.splitIntoGroups
import ic.struct.list.List
import ic.struct.list.ext.concat

@Deprecated("Use locale-phone package")
fun addSpacesToPhoneNumber (phoneNumber: String, toEndWithSpace: Boolean = false) : String {

	// A leading '+' survives the cleanup and counts toward the first group of 4.
	return removeSpacesFromPhoneNumber(phoneNumber)
		.splitIntoGroups(
			groupsLengths = List(4, 2, 3, 2, 2),
			toEndWithEmptyGroup = toEndWithSpace
		)
		.concat(separator = ' ')
}
