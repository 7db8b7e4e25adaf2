package com.cyrolor.io.terms

import com.cyrolor.offMain
import android.os.Looper
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.common.firebase.firebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The policy config read from the seeded Firebase tree, the GDPR and offer answers written and read back. */
@RunWith(AppTestRunner::class)
class TermsTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun gdprAndOfferAnswersFollowThePolicyConfig() {
		offMain { requestSmsCodeForLogin("+380501234567") }
		val code = LocalBackend.server.log().last { it.startsWith("SMS to 0501234567:") }
			.substringAfter(": ").substringBefore(" ")
		// Signing in records the GDPR acceptance for the seeded policy version.
		offMain { loginWithSmsCode("+380501234567", code) }
		assertEquals(true, offMain { isGdprAccepted() })
		val policy = firebaseDatabase.getReference("policyV2/users/Android/050/0501234567/policy")
		assertEquals("01.09.2024", offMain { policy.child("policyDate").get().waitValue() })

		offMain { setGdprAccepted(false) }
		assertEquals(false, offMain { isGdprAccepted() })

		// A newer policy asks again: the answer given for the old version no longer counts.
		val updateDate = firebaseDatabase.getReference("policyV2/config/updateDate")
		updateDate.setValue("01.01.2026")
		shadowOf(Looper.getMainLooper()).idle()
		try {
			assertNull(offMain { isGdprAccepted() })
		} finally {
			updateDate.setValue("01.09.2024")
			shadowOf(Looper.getMainLooper()).idle()
		}

		offMain { setOfferAccepted(true) }
		assertTrue(offMain { isOfferAccepted() })
		offMain { setOfferAccepted(false) }
		assertFalse(offMain { isOfferAccepted() })
	}

	private fun com.google.android.gms.tasks.Task<com.google.firebase.database.DataSnapshot>.waitValue(): Any? {
		while (!isComplete) Thread.sleep(5)
		return result.value
	}

}
