/*
 * Sends a POST request of type GetAddressFromOneC with region, city and query. It then walks the
 * response from data through DISTRICT, CITY and STREET arrays, building one Street.Existing per
 * street variant. Each nesting level collects its children's lists and flattens them, so the
 * result is a single list, which is then deduplicated in order. A missing required field throws
 * Skip, which is caught by the try around that element. Only the element at that level, with
 * everything nested inside it, is dropped. Names are split into name and parenthesised district by
 * splitNameAndDistrict.
 */
package com.cyrolor.io.addresses.streets

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.address.street.Street

import ic.base.escape.skip.Skip
import ic.base.strings.ext.getSubstring
import ic.base.throwables.UnableToParseException
import ic.funs.effector.find.Found
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

@Throws(
	IoException::class,
	PribeTorApiException::class,
	NotAuthorizedException::class,
	UnableToParseException::class,
	HttpException::class
)
fun getStreetsFromServer (regionId: String, cityId: String, query: String): List<Street.Existing> {
	val response =
		sendAuthorizedPribeTorApiRequest (
			httpMethod = "POST",
			requestType = "GetAddressFromOneC",
			params = FiniteMap("REGION" to regionId, "CITY" to cityId, "VAL" to query)
		)
	// A response without a data array gives an empty result rather than an error.
	val data = response.getAsJsonArrayOrNull("data") ?: JsonArray()
	val result = DefaultEditableList <List<Street.Existing>>()
	data.forEach { region ->
		try {
			// A region without DISTRICT is dropped by the catch just below. The other regions are
			// still processed.
			val regionData = (region as JsonObject).getAsJsonArrayOrNull("DISTRICT") ?:
				throw Skip.instance
			val regionResult = DefaultEditableList <List<Street.Existing>>()
			regionData.forEach { city ->
				try {
					val cityData = (city as JsonObject).getAsJsonArrayOrNull("CITY") ?:
						throw Skip.instance
					val cityResult = DefaultEditableList <List<Street.Existing>>()
					cityData.forEach { street ->
						try {
							val streetData = (street as JsonObject).getAsJsonArrayOrNull("STREET") ?:
								throw Skip.instance
							val streetResult = DefaultEditableList <Street.Existing>()
							streetData.forEach { streetVariant ->
								try {
									streetVariant as JsonObject
									val name = streetVariant.getAsJsonObjectOrNull("NAME") ?:
										throw Skip.instance
									// A missing TYPE becomes an empty object, so typeUk and typeRu
									// end up null instead of the street being dropped.
									val type = streetVariant.getAsJsonObjectOrNull("TYPE") ?:
										JsonObject()
									// Each language falls back to the other. A variant is skipped
									// only when both UK and RU are absent, or when ID is missing.
									val nameUk = name.getAsStringOrNull("UK") ?:
										name.getAsStringOrNull("RU") ?:
										throw Skip.instance
									val nameRu = name.getAsStringOrNull("RU") ?:
										name.getAsStringOrNull("UK") ?:
										throw Skip.instance
									// For example, "Main (Central)" gives "Main" with district
									// "Central". A name without parentheses keeps its text and
									// gets a null district.
									val (nameUkStripped, districtUk) = splitNameAndDistrict(nameUk)
									val (nameRuStripped, districtRu) = splitNameAndDistrict(nameRu)
									streetResult.add(Street.Existing(
										id = streetVariant.getAsStringOrNull("ID") ?:
											throw Skip.instance,
										nameUk = nameUkStripped,
										nameRu = nameRuStripped,
										typeUk = type.getAsStringOrNull("UK") ?:
											type.getAsStringOrNull("RU"),
										typeRu = type.getAsStringOrNull("RU") ?:
											type.getAsStringOrNull("UK"),
										districtUk = districtUk,
										districtRu = districtRu
									))
								} catch (skip: Skip) {}
							}
							streetResult.freeze()
							cityResult.add(streetResult)
						} catch (skip: Skip) {}
					}
					cityResult.freeze()
					// Flattens this city's per-street lists into one list before adding it to the
					// region's list.
					regionResult.add(cityResult.copyJoinListOfLists())
				} catch (skip: Skip) {}
			}
			regionResult.freeze()
			result.add(regionResult.copyJoinListOfLists())
		} catch (skip: Skip) {}
	}
	result.freeze()
	// Drops duplicate streets, keeping the first occurrence
	return result.copyJoinListOfLists().run {
		val out = DefaultEditableList <Street.Existing>()
		forEach { thisStreet ->
			val containsEqual = try {
				// This is a linear scan of the kept streets using ==, so the whole pass is
				// quadratic in the number of streets.
				out.forEach { anotherStreet ->
					if (anotherStreet == thisStreet)
						// Found ends the forEach early. The catch below turns it into true.
						throw Found
				}
				false
			} catch (found: Found) { true }
			if (containsEqual.not()) {
				out.add(thisStreet)
			}
		}
		out
	}
}


// Splits "Name (District)" into the name and the district in the last parentheses
private fun splitNameAndDistrict (string: String): Pair<String, String?> {
	val rightParenthesisIndex = string.lastIndexOf(')')
	if (rightParenthesisIndex < 0) {
		return string to null
	}
	// This searches backwards from the last ')', so only the last parenthesised group counts. For
	// example, "A (B) (C)" gives name "A (B)" and district "C".
	val leftParenthesisIndex = string.lastIndexOf('(', startIndex = rightParenthesisIndex)
	// A ')' with no '(' before it leaves the string whole, with a null district.
	if (leftParenthesisIndex < 0) {
		return string to null
	}
	val name = string.getSubstring(0, leftParenthesisIndex).trim()
	val district = string.getSubstring(startIndex = leftParenthesisIndex + 1, endIndex = rightParenthesisIndex).trim()
	return name to district
}
