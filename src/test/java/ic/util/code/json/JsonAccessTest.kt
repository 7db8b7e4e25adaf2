/*
 * Tests for JsonObject parsing and the getAs… extension getters. Each test reads a freshly parsed
 * json: JUnit builds a new instance per test, and the property is parsed in the constructor, which
 * runs before the @Before setUp sets the tier. The cases cover scalars read as text, typed reads
 * converted from strings, nested access, building and reparsing, and text that is not an object.
 */
package ic.util.code.json

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.UnableToParseException
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.getAsStringOrNullIfBlank
import ic.util.code.json.ext.parseOrThrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

/** Reading the server's JSON the way the io layer does. */
class JsonAccessTest {

	@Before
	fun setUp() {
		tier = Tier.Production
	}

	private val json = JsonObject.parseOrThrow(
		"""{ "ID": 42, "NAME": "Water", "PRICE": 12.5, "ACTIVE": true, "FLAG": "false",
		     "EMPTY": "  ", "NOTHING": null, "COUNT": "7",
		     "DATA": { "TITLE": { "uk": "Вода" } }, "ITEMS": [ 1, "two" ] }"""
	)

	@Test
	fun getAsStringOrNullGivesTextOfScalarsOnly() {
		assertEquals("Water", json.getAsStringOrNull("NAME"))
		assertEquals("42", json.getAsStringOrNull("ID"))
		// Numbers and booleans come back as their text, and only null, missing and non-scalar
		// values give null.
		assertEquals("12.5", json.getAsStringOrNull("PRICE"))
		assertEquals("true", json.getAsStringOrNull("ACTIVE"))
		assertNull(json.getAsStringOrNull("NOTHING"))
		assertNull(json.getAsStringOrNull("MISSING"))
		assertNull(json.getAsStringOrNull("DATA"))
		// A whitespace-only string counts as absent here.
		assertNull(json.getAsStringOrNullIfBlank("EMPTY"))
	}

	@Test
	fun typedGettersConvertStringsWhereTheyCan() {
		assertEquals(true, json.getAsBooleanOrNull("ACTIVE"))
		assertEquals(false, json.getAsBooleanOrNull("FLAG"))
		// A string that does not convert gives null rather than throwing.
		assertNull(json.getAsBooleanOrNull("NAME"))
		assertEquals(7, json.getAsInt32OrNull("COUNT"))
		assertEquals(42, json.getAsInt32OrNull("ID"))
		assertNull(json.getAsInt32OrNull("NAME"))
	}

	@Test
	fun nestedObjectsAndArraysAreReachedAndShareStorage() {
		val data = json.getAsJsonObjectOrNull("DATA")!!
		assertEquals("Вода", data.getAsJsonObjectOrNull("TITLE")!!.getAsStringOrNull("uk"))
		assertNull(json.getAsJsonObjectOrNull("NAME"))
		val items = json.getAsJsonArrayOrNull("ITEMS")!!
		assertEquals(2L, items.length)
		assertEquals("two", items.getStringOrNull(1))
		data["EXTRA"] = "x"
		// The write to data shows through the parent, so the nested object is not a copy.
		assertEquals("x", json.getAsJsonObjectOrNull("DATA")!!.getAsStringOrNull("EXTRA"))
	}

	@Test
	fun builtObjectsLeaveNullsOutAndSurviveTheirText() {
		val built = JsonObject("a" to 1, "b" to null, "c" to JsonObject("d" to "e"))
		assertFalse(built.keys.contains("b"))
		// The compact text parses back to the two kept keys, and the 1 built as a number reads as
		// the text "1".
		val reparsed = JsonObject.parseOrThrow(built.toString(toIndent = false))
		assertEquals("1", reparsed.getAsStringOrNull("a"))
		assertEquals("e", reparsed.getAsJsonObjectOrNull("c")!!.getAsStringOrNull("d"))
		assertEquals(2L, reparsed.count)
	}

	@Test
	fun textThatIsNotAnObjectIsRejected() {
		for (text in listOf("", "not json", "[1, 2]", "{ \"a\": ")) {
			try {
				JsonObject.parseOrThrow(text)
				// fail(text) names the input that parsed when it should not have.
				fail(text)
			} catch (e: UnableToParseException) {}
		}
	}

}
