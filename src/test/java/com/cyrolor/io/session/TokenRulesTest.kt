package com.cyrolor.io.session

import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.di.serverApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.outlets.get.getOutletsFromServer
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.io.outlets.storage.getSavedOutletId
import ic.struct.map.finite.FiniteMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The response envelope and ERROR rules of the ic stack, and the token rules (605 blocked, 606 expired) of the ic
 * and Retrofit stacks, against the backend stand-in. The Ktor stack is in KtorTokenRulesTest: it shares the
 * Retrofit stack's refresher, which refreshes at most once in two minutes.
 */
@RunWith(AppTestRunner::class)
class TokenRulesTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun refreshes() = LocalBackend.server.log().count { it.startsWith("token refreshed") }

	private inline fun <reified T : Throwable> thrownBy(noinline block: () -> Unit): T {
		try {
			offMain(block)
		} catch (e: Throwable) {
			if (e is T) return e
			throw AssertionError("expected ${T::class.simpleName}, got $e", e)
		}
		fail("expected ${T::class.simpleName}")
		throw IllegalStateException()
	}

	@Test
	fun icEnvelopeAndErrors() {
		// success false with an ERROR object: the code and the Ukrainian message.
		val wrongCode = thrownBy<PribeTorApiException> {
			sendPribeTorApiRequest(httpMethod = "POST", requestType = "SmsAuth",
				params = FiniteMap("PHONE" to "0501234567", "SMS_CODE" to "0000"))
		}
		assertEquals(604, wrongCode.code)
		assertEquals("Невірний код із SMS", wrongCode.message)
		// success true with an ERROR object inside still fails.
		val inSuccess = thrownBy<PribeTorApiException> {
			sendPribeTorApiRequest(httpMethod = "GET", requestType = "RecoverPassword",
				params = FiniteMap("CODE" to "0000"))
		}
		assertTrue(inSuccess.code != null)
	}

	@Test
	fun expiredTokenIsRefreshedAndRetried() {
		signInWithHomeOutlet()
		// ic stack: 606, UpdateToken, the same request again.
		val before = PribeTorPrefs.token
		LocalBackend.server.expireTokens()
		val refreshesBefore = refreshes()
		val outlets = offMain { getOutletsFromServer() }
		assertTrue(outlets.length > 0)
		assertEquals(refreshesBefore + 1, refreshes())
		val afterIc = PribeTorPrefs.token
		assertNotEquals(before, afterIc)

		// Retrofit stack: the calls wrapped in repeatWithAuth refresh and resubscribe once.
		LocalBackend.server.expireTokens()
		val status = offMain { serverApi.getFishkaStatus("0501234567", getSavedOutletId()).blockingGet() }
		assertTrue(status.success)
		assertEquals(refreshesBefore + 2, refreshes())
		assertNotEquals(afterIc, PribeTorPrefs.token)
	}

	@Test
	fun blockedTokenMeansLogout() {
		signInWithHomeOutlet()
		LocalBackend.server.blockTokens()
		// ic stack: 605 becomes NotAuthorizedException, and the token is known to be blocked from then on: no
		// second request goes out with it.
		thrownBy<NotAuthorizedException> { getOutletsFromServer() }
		val sent = LocalBackend.server.log().count { it.contains("FindOutlets") }
		thrownBy<NotAuthorizedException> { getOutletsFromServer() }
		assertEquals(sent, LocalBackend.server.log().count { it.contains("FindOutlets") })
		// Retrofit stack: 605 becomes NeedLogoutException, with or without the refresh wrapper.
		thrownBy<NeedLogoutException> {
			serverApi.getFishkaStatus("0501234567", getSavedOutletId()).blockingGet()
		}
		thrownBy<NeedLogoutException> {
			serverApi.getFishkaActivity(getSavedOutletId()).blockingGet()
		}
	}

}
