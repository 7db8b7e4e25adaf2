/*
 * Checks how the referral API, called against the local backend, handles an expired token and a
 * blocked token. Each test signs in, changes the token state on the server, and then calls the API
 * off the main thread through runBlocking.
 */
package com.cyrolor.io.session

import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.data.io.referral.field.referralApi
import com.cyrolor.data.model.referral.ReferralBalanceResponse
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The token rules of the Ktor stack (getHttpClientWithAutoUpdateToken and the referral balance's own retry). */
@RunWith(AppTestRunner::class)
class KtorTokenRulesTest {

	companion object {
		/**
		 * Reads LocalBackend.server before any test runs so that it exists by the time a test
		 * signs in. The value itself is dropped.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/**
	 * Counts the log lines that record a refresh. Tests compare this count before and after a
	 * call, so refreshes from earlier tests do not matter.
	 */
	private fun refreshes() = LocalBackend.server.log().count { it.startsWith("token refreshed") }

	@Test
	fun expiredTokenIsRefreshedAndRetried() {
		signInWithHomeOutlet()
		val before = PribeTorPrefs.token
		LocalBackend.server.expireTokens()
		val refreshesBefore = refreshes()
		assertTrue(offMain { runBlocking { referralApi.completeFishkaPreRegistration(getSavedOutletId()!!) } })
		// The count was taken after expireTokens, so a difference of exactly one means the call
		// refreshed once, not zero or two times.
		assertEquals(refreshesBefore + 1, refreshes())
		assertNotEquals(before, PribeTorPrefs.token)
		// The refreshed token goes on working.
		val balance = offMain { runBlocking { referralApi.getReferralBalancePoint() } }
		assertTrue(balance.toString(), balance is ReferralBalanceResponse.Success)
	}

	@Test
	fun blockedTokenAsksForLogout() {
		signInWithHomeOutlet()
		LocalBackend.server.blockTokens()
		val balance = offMain { runBlocking { referralApi.getReferralBalancePoint() } }
		// The cast fails the test if the call did not return an Error.
		assertEquals(605, (balance as ReferralBalanceResponse.Error).errorCode)
		assertEquals(false, offMain { runBlocking { referralApi.completeFishkaPreRegistration(getSavedOutletId()!!) } })
	}

}
