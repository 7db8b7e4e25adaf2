package ic.storage.prefs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import ic.android.app.thisAppOrNull
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.storage.prefs.ext.getJsonObjectOrNull
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The prefs the app keeps its session, cart and choices in. */
// The framework's own rules: a plain Application, not the app.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrefsTest {

	@Before
	fun setUp() {
		tier = Tier.Production
		thisAppOrNull = ApplicationProvider.getApplicationContext()
	}

	@Test
	fun valuesComeBackAsTheirTypesAndNullRemovesThem() {
		val prefs = Prefs("Test")
		assertNull(prefs.getStringOrNull("token"))
		prefs["token"] = "abc"
		prefs["count"] = 3
		prefs["time"] = 1_700_000_000_000L
		prefs["shown"] = false
		prefs["ratio"] = 0.1
		assertEquals("abc", prefs.getStringOrNull("token"))
		assertEquals(3, prefs.getInt32OrNull("count"))
		assertEquals(1_700_000_000_000L, prefs.getInt64OrNull("time"))
		assertEquals(false, prefs.getBooleanOrNull("shown"))
		assertEquals(0.1, prefs.getFloat64OrNull("ratio")!!, 0.0)
		prefs["token"] = null
		assertNull(prefs.getStringOrNull("token"))
		assertNull(prefs.getBooleanOrNull("missing"))
	}

	@Test
	fun prefsOfOneNameAreSharedAndKeptApartFromOthers() {
		Prefs("Auth")["phone"] = "+380501234567"
		assertEquals("+380501234567", Prefs("Auth").getStringOrNull("phone"))
		assertNull(Prefs("Profile").getStringOrNull("phone"))
	}

	@Test
	fun aJsonObjectIsKeptAsItsText() {
		val prefs = Prefs("Cart")
		prefs["cart"] = JsonObject("id" to "1", "count" to 2)
		val cart = prefs.getJsonObjectOrNull("cart")!!
		assertEquals("1", cart.getAsStringOrNull("id"))
		assertEquals("2", cart.getAsStringOrNull("count"))
		assertNull(prefs.getJsonObjectOrNull("other"))
	}

}
