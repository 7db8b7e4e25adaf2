package com.cyrolor.ui.update

import android.content.Intent
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.data.io.model.UpdateState
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.composeButtons
import com.cyrolor.ui.main.composeNodes
import com.cyrolor.settleUntil
import com.cyrolor.ui.main.shownText
import com.cyrolor.ui.main.tap
import com.cyrolor.ui.update.critical.UpdateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 13: the update dialog from the stand-in's criticalUpdate.json, against build 429. */
@RunWith(AppTestRunner::class)
class UpdateDialogTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun updateJson(recommended: Int, required: Int) = """
		{"Android": {
		  "recommendedVersionUpdate": {"version": $recommended, "description": {"UA": "Нова версія $recommended", "RU": "Новая версия $recommended"}},
		  "requiredVersionUpdate": {"version": $required, "description": {"UA": "Обовʼязкова версія $required", "RU": "Обязательная версия $required"}}
		}}
	""".trimIndent()

	/** The main screen as the launcher opens it, and the update dialog it shows (null when none shows). */
	private fun openMain(): Pair<MainActivity, UpdateDialogFragment?> {
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val shown = { main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().firstOrNull { it.view != null } }
		settleUntil(5000) { shown() != null }
		return main to shown()
	}

	@Test
	fun recommendedThenRequired() {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		// The seed asks for nothing newer than 429.
		assertNull(openMain().second)

		// A recommended 430: the dialog with its description and "Не зараз", which puts it off until a newer one.
		LocalBackend.server.setUpdateJson(updateJson(recommended = 430, required = 400))
		val (_, recommended) = openMain()
		assertEquals(UpdateState.RecommendedUpdate("Нова версія 430"), recommended!!.updateState)
		assertTrue(settleUntil { composeButtons(recommended.requireView()).isNotEmpty() })
		val texts = composeNodes(recommended.requireView()).mapNotNull { it.shownText }
		assertTrue(texts.toString(), texts.containsAll(listOf("Доступна нова версія", "Нова версія 430")))
		composeButtons(recommended.requireView()).getValue("Не зараз").tap()
		assertTrue(settleUntil { recommended.view == null })
		assertTrue(PribeTorPrefs.isRecommendedUpdatePopupShowed)
		assertNull(openMain().second)
		LocalBackend.server.setUpdateJson(updateJson(recommended = 431, required = 400))
		assertTrue(openMain().second!!.updateState is UpdateState.RecommendedUpdate)

		// A required 430 wins over the recommended one: no way to put it off, "Окей" opens the store.
		LocalBackend.server.setUpdateJson(updateJson(recommended = 431, required = 430))
		val (main, required) = openMain()
		assertEquals(UpdateState.RequiredUpdate("Обовʼязкова версія 430"), required!!.updateState)
		assertTrue(settleUntil { composeButtons(required.requireView()).isNotEmpty() })
		val buttons = composeButtons(required.requireView())
		assertFalse(buttons.containsKey("Не зараз"))
		buttons.getValue("Окей").tap()
		val market = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
		assertEquals("market://details?id=${main.packageName}", market.data.toString())

		// An unreadable file counts as no update.
		LocalBackend.server.setUpdateJson("{}")
		assertNull(openMain().second)
	}

	@Test
	fun requiredStaysAfterStore() {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		LocalBackend.server.setUpdateJson(updateJson(recommended = 430, required = 430))
		val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		val shown = { controller.get().supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().firstOrNull { it.view != null } }
		assertTrue(settleUntil(5000) { shown()?.let { composeButtons(it.requireView()).isNotEmpty() } == true })
		// "Окей" opens the store; back from it, the required update still covers the app.
		composeButtons(shown()!!.requireView()).getValue("Окей").tap()
		controller.pause().stop().restart().resume()
		LocalBackend.server.setUpdateJson("{}")
		assertFalse(settleUntil(1000) { shown() == null })
	}

}
