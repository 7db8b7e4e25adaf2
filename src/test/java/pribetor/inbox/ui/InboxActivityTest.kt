package pribetor.inbox.ui

import com.cyrolor.offMain
import com.cyrolor.texts
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.common.firebase.firebaseDatabase
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job: the inbox lists the signed-in user's notifications from the database, newest first. */
@RunWith(AppTestRunner::class)
class InboxActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun listsNotifications() {
		offMain { loginWithPassword("0501234567", "1234") }
		firebaseDatabase.getReference("inbox").child("0501234567").setValue(mapOf(
			"n1" to mapOf("title" to "Знижка на воду", "date" to 1_700_000_000_000L),
			"n2" to mapOf("title" to "Нова адреса додана", "date" to 1_710_000_000_000L)
		))

		val inbox = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
		val end = System.currentTimeMillis() + 8000
		var texts = texts(inbox.findViewById<View>(android.R.id.content))
		while (System.currentTimeMillis() < end && "Знижка на воду" !in texts) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(50)
			texts = texts(inbox.findViewById<View>(android.R.id.content))
		}
		assertTrue(texts.toString(), texts.indexOf("Нова адреса додана") in 0 until texts.indexOf("Знижка на воду"))
	}

}
