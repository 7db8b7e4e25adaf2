package com.cyrolor.ui.init.auth.recoverpassword

import android.app.Activity
import android.os.Looper
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.lastSmsCode
import com.cyrolor.offMain
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.init.inputFields
import com.cyrolor.ui.init.shownTexts
import com.cyrolor.ui.init.type
import com.cyrolor.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 7: recovering the password from the auth screen's password step: REST ResetPassword sends a code, REST
 * RecoverPassword sets the new password with it, and the auth screen closes signed in.
 */
@RunWith(AppTestRunner::class)
// Tall enough that the whole form, button included, fits on the screen without scrolling.
@Config(qualifiers = "h900dp")
class RecoverPasswordTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	@Test
	fun newPasswordWithTheSmsCode() {
		// The auth screen's password step, and its "set a password" link.
		val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
		idle()
		auth.type(auth.inputFields().first(), "0501234567")
		click((auth as Activity).window.decorView, auth.getString(R.string.loginWithPassword))
		click((auth as Activity).window.decorView, auth.getString(R.string.passwordSetup))
		val started = shadowOf(auth).nextStartedActivityForResult
		assertEquals(RecoverPasswordActivity::class.java.name, started.intent.component?.className)
		assertEquals("+380501234567", started.intent.getStringExtra("phoneNumber"))
		val recover: Activity = Robolectric.buildActivity(RecoverPasswordActivity::class.java, started.intent).setup().get()
		idle()
		assertFalse("the recovery screen closed itself", recover.isFinishing)

		// The number comes filled in; sending asks the stand-in for a recovery code.
		assertEquals("+380501234567", recover.inputFields().first().text.toString())
		assertTrue("the terms block", waitUntil { recover.shownTexts().any { it.startsWith("Реєструючись") } })
		click(recover.window.decorView, recover.getString(R.string.sent_sms_code))
		assertTrue("the code and password step", waitUntil { recover.inputFields().size == 3 })
		val code = lastSmsCode("(recovery)")
		val (_, codeField, passwordField) = recover.inputFields()
		val next = { click(recover.window.decorView, recover.getString(R.string.next)) }

		// A code too short and a password too short are caught on the screen, both at once.
		recover.type(codeField, "12")
		recover.type(passwordField, "56")
		next()
		val errors = recover.shownTexts()
		assertTrue(errors.toString(), errors.containsAll(listOf(recover.getString(R.string.code_not_valid), recover.getString(R.string.password_is_small))))

		// A wrong code: the stand-in answers 604 and the password stays as it was.
		recover.type(codeField, if (code == "000000") "111111" else "000000")
		recover.type(passwordField, "5678")
		next()
		assertTrue("the stand-in's 604", waitUntil { LocalBackend.server.log().any { it.contains("-> error 604") } })
		assertFalse(recover.isFinishing)

		// The right code: the new password is set and the screen answers Success.
		recover.type(codeField, code)
		next()
		assertTrue("the recovery screen to finish", waitUntil { recover.isFinishing })
		assertEquals(Activity.RESULT_OK, shadowOf(recover).resultCode)
		assertEquals("Success", shadowOf(recover).resultIntent.getStringExtra("directive"))
		assertTrue(PribeTorPrefs.token.isNotBlank())

		// The auth screen takes that answer and closes signed in.
		shadowOf(auth).receiveResult(started.intent, shadowOf(recover).resultCode, shadowOf(recover).resultIntent)
		idle()
		assertTrue(auth.isFinishing)
		assertEquals("Success", shadowOf(auth).resultIntent.getStringExtra("status"))

		// The new password works and the old one no longer does.
		offMain { loginWithPassword("+380501234567", "5678") }
		try {
			offMain { loginWithPassword("+380501234567", "1234") }
			fail("the old password still signs in")
		} catch (e: PribeTorApiException) {
			assertEquals(603, e.code)
		}
	}

}
