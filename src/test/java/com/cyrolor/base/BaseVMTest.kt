/*
 * Checks how BaseVM turns a failure into what its SystemVC is told to show. A recording Screen
 * stores each message resource id, each message string, or "logout". A small VM subclass pushes an
 * error Single through executeE, and shownFor turns the main looper until something has been
 * recorded. The single test covers a logout error, a connection error, an HTTP 400 error with and
 * without a localized message, and renderError called with blank text.
 */
package com.cyrolor.base

import android.os.Looper
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.firebase.models.TechWork
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException

/** How BaseVM's executeE and renderError show a failure: logout, a message from the server, or a stock text. */
@RunWith(AppTestRunner::class)
class BaseVMTest {

	companion object {
		/**
		 * Touching server starts the backend and sets its property before Robolectric creates the
		 * App.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/** What the screen was asked to show or do. */
	private class Screen : SystemVC {
		val shown = mutableListOf<Any>()
		override fun renderMessage(resId: Int, style: MessageStyle) { shown += resId }
		override fun renderMessage(message: String, style: MessageStyle) { shown += message }
		override fun openTechWorkScreen(techWork: TechWork) {}
		override fun closeScreen() {}
		override fun restartAppWithSplash() {}
		override fun logoutAndGoToAuth() { shown += "logout" }
	}

	private class VM : BaseVM<Unit>() {
		fun fail(error: Throwable) = Single.error<Unit>(error).executeE {}
	}

	/**
	 * Returns as soon as the first entry appears, so anything recorded later is not seen. After
	 * ten seconds it returns what it has, possibly an empty list, and the assertion then fails.
	 */
	private fun shownFor(error: Throwable): List<Any> {
		val screen = Screen()
		VM().apply { initSystemVC(screen) }.fail(error)
		val end = System.currentTimeMillis() + 10000
		while (screen.shown.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(10)
		}
		return screen.shown
	}

	/**
	 * Wraps the body in a 400 response; the tests place the server's text under
	 * error_localized_message.
	 */
	private fun httpError(body: String) =
		HttpException(Response.error<Unit>(400, body.toResponseBody()))

	@Test
	fun failuresBecomeLogoutOrMessages() {
		assertEquals(listOf("logout"), shownFor(NeedLogoutException))
		assertEquals(listOf(R.string.connectionError), shownFor(ConnectException()))
		assertEquals(listOf("Замовлення не знайдено"), shownFor(httpError("""{"error_localized_message":"Замовлення не знайдено"}""")))
		// An empty localized message is expected to fall back to the stock serverError text rather
		// than show an empty string.
		assertEquals(listOf(R.string.serverError), shownFor(httpError("""{"error_localized_message":""}""")))
		val screen = Screen()
		VM().apply { initSystemVC(screen) }.renderError("  ")
		assertEquals(listOf(R.string.serverError), screen.shown)
	}

}
