package com.cyrolor.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.profile.changePhoneNumber
import com.cyrolor.io.profile.requestChangePhoneNumber
import com.cyrolor.lastSmsCode
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.ui.info.CollateralBottlesActivity
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.profile.main.avatars.PickAvatarFragment
import com.cyrolor.ui.profile.main.avatars.toEmojiSymbol
import com.cyrolor.ui.profile.password.ChangePasswordFragment
import com.cyrolor.ui.profile.password.submit.SubmitChangedPasswordFragment
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberActivity
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import com.cyrolor.ui.profile.personal.phone.impl.Phase
import ic.struct.list.ext.copy.copyToKotlinMutableList
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import com.cyrolor.click
import com.cyrolor.waitUntil
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 44, 45 and 58: the signed-in user changes the phone number and the password, rates the app, reads the deposit-bottle info. */
@RunWith(AppTestRunner::class)
class AccountChangesTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val server get() = LocalBackend.server

	private fun codeSentTo(phone: String, purpose: String) =
		server.log().last { it.startsWith("SMS to $phone:") && it.endsWith(purpose) }.substringAfter(": ").substringBefore(" ")

	/** Types the code into the code field (shown below the number field in the code phase). */
	private fun Activity.typeOtp(controller: ChangePhoneNumberViewController, code: String) {
		for (index in 3 downTo 1) {
			if (controller.otpCode == code) break
			runCatching { typeText(code, index) }
		}
		assertEquals(code, controller.otpCode)
	}

	/** Job 44: a new number gets an SMS code; a wrong code is refused (604) and the right one moves the account to the number. */
	@Test
	fun changePhoneNumberWithSmsCode() {
		signInWithHomeOutlet()
		val userId = savedUserId!!
		// The screen the personal data screen's phone row opens.
		val screen = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java).setup().get()
		val controller = screen.viewControllerOf<ChangePhoneNumberViewController>()
		val root = (screen as Activity).window.decorView
		screen.typeText("0671112233")
		assertEquals("+380671112233", controller.newPhoneNumber)
		click(root, screen.getString(R.string.next))
		assertTrue("the code asked for", waitUntil { controller.phase == Phase.EnterOtpCode && controller.requestTask == null })
		assertTrue(server.log().toString(), server.log().any { it.startsWith("SMS to 0671112233:") && it.endsWith("(phone change $userId)") })
		val code = codeSentTo("0671112233", "(phone change $userId)")

		screen.typeOtp(controller, if (code == "000000") "111111" else "000000")
		click(root, screen.getString(R.string.confirm))
		assertTrue("the wrong code refused", waitUntil { controller.requestTask == null && controller.otpError != null })
		assertTrue(server.log().toString(), server.log().any { it.startsWith("SetNewPhoneNumber -> error 604") })

		screen.typeOtp(controller, code)
		click(root, screen.getString(R.string.confirm))
		assertTrue("the number changed", waitUntil { controller.requestTask == null })
		assertEquals(1, server.log().count { it.startsWith("SetNewPhoneNumber -> error") })

		// The new number signs in to the same account.
		offMain { requestSmsCodeForLogin("+380671112233") }
		offMain { loginWithSmsCode("+380671112233", codeSentTo("0671112233", "(login)")) }
		assertEquals(userId, savedUserId)

		// Back to the seed number, which the other tests sign in with.
		offMain { requestChangePhoneNumber("+380501234567") }
		offMain { changePhoneNumber("+380501234567", lastSmsCode("(phone change $userId)")) }
	}

	/** Job 45: the new password typed twice, confirmed by SMS; the session goes on with the new token and the password signs in. */
	@Test
	fun changePassword() {
		signInWithHomeOutlet()
		val oldToken = PribeTorPrefs.token
		val profile = openProfile()
		(profile.currentScreen as ProfileMainFragment).requireView().findViewById<View>(R.id.btnChangePassword).performClick()
		assertTrue("the password screen", waitUntil { profile.currentScreen is ChangePasswordFragment })
		val change = profile.currentScreen as ChangePasswordFragment
		change.binding.etPassword.setText("nova1")
		change.binding.etPasswordConfirm.setText("nova1")
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(change.binding.btnChangePassword.isEnabled)
		change.binding.btnChangePassword.performClick()
		assertTrue("the code screen", waitUntil { profile.currentScreen is SubmitChangedPasswordFragment })
		// The loader's animations end after the screen has moved on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

		val submit = profile.currentScreen as SubmitChangedPasswordFragment
		submit.binding.etCode.setText(lastSmsCode("(recovery)"))
		submit.binding.btnConfirm.performClick()
		assertTrue("back on the profile", waitUntil { profile.currentScreen is ProfileMainFragment })
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

		assertNotEquals(oldToken, PribeTorPrefs.token)
		// The session goes on: an authorized request is answered.
		assertTrue(offMain { getOutlets() }.copyToKotlinMutableList().isNotEmpty())
		offMain { loginWithPassword("+380501234567", "nova1") }
	}

	/** Job 58: "rate the app" opens the store listing; the deposit-bottle info opens its screen. */
	@Test
	fun rateAppAndBottleInfo() {
		signInWithHomeOutlet()
		val profile = openProfile()
		val main = (profile.currentScreen as ProfileMainFragment).requireView()
		while (shadowOf(profile).nextStartedActivity != null) Unit
		main.findViewById<View>(R.id.btn_rate_app).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		val started = generateSequence { shadowOf(profile).nextStartedActivity }.toList()
		val store = started.lastOrNull { it.action == Intent.ACTION_VIEW }
		assertNotNull(started.toString(), store)
		assertEquals("market://details?id=${profile.packageName}", store!!.dataString)

		main.findViewById<View>(R.id.collateralBottlesButton).performClick()
		val bottles = profile.openStarted(CollateralBottlesActivity::class.java)
		assertTrue(texts(bottles.findViewById(android.R.id.content)).isNotEmpty())
	}

	/** Job 54: the avatar sheet lists the emoji; the one picked and applied is saved and shown on the profile. */
	@Test
	fun pickAvatar() {
		signInWithHomeOutlet()
		val profile = openProfile()
		val mainScreen = profile.currentScreen as ProfileMainFragment
		mainScreen.binding.flAvatarContainer.performClick()
		assertTrue("the avatar sheet", waitUntil { mainScreen.childFragmentManager.fragments.any { it is PickAvatarFragment } })
		val sheet = mainScreen.childFragmentManager.fragments.first { it is PickAvatarFragment } as PickAvatarFragment
		val rows = sheet.binding.rvEmoji
		assertTrue("the emoji rows", waitUntil { rows.childCount > 1 })
		// Row 0 is "no avatar"; row 1 the first emoji.
		val first = rows.findViewHolderForAdapterPosition(1)!!.itemView
		assertTrue(texts(first).contains(0x1F601.toEmojiSymbol()))
		first.findViewById<View>(R.id.clItemContainer).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		sheet.binding.btnApply.performClick()
		assertTrue("the sheet closed", waitUntil { mainScreen.childFragmentManager.fragments.none { it is PickAvatarFragment } })
		assertEquals(0x1F601, PribeTorPrefs.usersAvatarId)
		assertEquals(0x1F601.toEmojiSymbol(), mainScreen.binding.tvEmoji.text.toString())
	}

}
