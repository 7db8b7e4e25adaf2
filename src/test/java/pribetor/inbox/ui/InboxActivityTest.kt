package pribetor.inbox.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.waitUntil
import com.cyrolor.textView
import com.cyrolor.click
import com.cyrolor.R
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.inbox.cache.clearInboxCache
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.redirect.redirect
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.ProfileActivity
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.inbox.ui.notif.NotificationActivity

/** Job 41: the inbox of the signed-in user, kept in the Firebase database (seeded under inbox/0501234567). */
@RunWith(AppTestRunner::class)
class InboxActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val Activity.root: View get() = window.decorView

	private fun badge(profile: Activity): String? =
		profile.findViewById<TextView>(R.id.unviewedNotificationsIndicator)?.takeIf { it.isShown }?.text?.toString()

	@Test
	fun listOpenDetailAndCountDownUnread() {
		signInWithHomeOutlet()
		clearInboxCache()

		// The profile's bell shows the two unread notifications of the seed and opens the inbox.
		val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
		assertTrue("badge ${badge(profile)}", waitUntil { badge(profile) == "2" })
		profile.findViewById<View>(R.id.notificationsButton)!!.performClick()
		val started = shadowOf(profile).nextStartedActivity
		assertEquals(InboxActivity::class.java.name, started.component?.className)

		// Newest first; the read one too.
		val inbox = Robolectric.buildActivity(InboxActivity::class.java, started).setup().get()
		val titles = listOf("Замовлення доставлено", "Знижка 10% на воду 18,9 л", "Вітаємо у застосунку")
		waitUntil { texts(inbox.root).containsAll(titles) }
		val shown = texts(inbox.root)
		assertTrue(shown.toString(), titles.map { shown.indexOf(it) }.let { it[0] in 0 until it[1] && it[1] < it[2] })

		// Opening an unread one marks it read, in the database too: the badge counts down.
		click(inbox.root, "Знижка 10% на воду 18,9 л")
		val detailIntent = shadowOf(inbox).nextStartedActivity
		assertEquals(NotificationActivity::class.java.name, detailIntent.component?.className)
		assertTrue("badge ${badge(profile)}", waitUntil { badge(profile) == "1" })
		val stored = offMain { firebaseDatabase.getReference("inbox/0501234567/notif-water-sale/isViewed").get().let { task ->
			while (!task.isComplete) Thread.sleep(10)
			task.result.value
		} }
		assertEquals(true, stored)

		// Opening a read one changes nothing.
		click(inbox.root, "Вітаємо у застосунку")
		assertEquals(NotificationActivity::class.java.name, shadowOf(inbox).nextStartedActivity.component?.className)
		waitUntil(500) { false }
		assertEquals("1", badge(profile))

		// The detail shows the notification, and its button follows the notification's transition.
		val detail = Robolectric.buildActivity(NotificationActivity::class.java, detailIntent).setup().get()
		waitUntil { texts(detail.root).contains("Знижка 10% на воду 18,9 л") }
		assertTrue(texts(detail.root).toString(), texts(detail.root).contains("Знижка 10% на воду 18,9 л"))
		// The body is HTML, shown by a web view.
		val page = detail.root.let { root ->
			fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
			find(root)
		}
		val html = shadowOf(page!!).let { it.lastLoadDataWithBaseURL?.data ?: it.lastLoadData?.data ?: "" }
		assertTrue(html, html.contains("До кінця тижня вода 18,9 л дешевша на 10%."))
		click(detail.root, detail.getString(R.string.view))
		assertEquals("shop", redirect?.type)
		val next = shadowOf(detail).nextStartedActivity
		assertEquals(MainActivity::class.java.name, next.component?.className)
		assertTrue(detail.isFinishing)
		// The main screen takes the transition over.
		Robolectric.buildActivity(MainActivity::class.java, next).setup()
		assertTrue(waitUntil { redirect == null })
	}

	/** A notification leading to the referral program hands its code on through the detail's button. */
	@Test
	fun referralNotificationKeepsItsCode() {
		signInWithHomeOutlet()
		clearInboxCache()
		val inboxRef = firebaseDatabase.getReference("inbox").child("0501234567")
		val seed = offMain { inboxRef.get().let { task -> while (!task.isComplete) Thread.sleep(10); task.result.value } }
		try {
			inboxRef.setValue(mapOf("notif-friend" to mapOf("title" to "Запросіть друга", "date" to 1_735_000_000_000L,
				"redirect" to mapOf("type" to "referral", "referral" to "FRIEND5"))))
			val inbox = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
			click(inbox.root, "Запросіть друга")
			val detail = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(inbox).nextStartedActivity).setup().get()
			click(detail.root, detail.getString(R.string.view))
			assertEquals("FRIEND5", redirect?.referral)
		} finally { inboxRef.setValue(seed); redirect = null }
	}

	/** More notifications than a page holds: the inbox loads page after page, all of them newest first. */
	@Test
	fun listsEveryPage() {
		signInWithHomeOutlet()
		clearInboxCache()
		val inboxRef = firebaseDatabase.getReference("inbox").child("0501234567")
		val seed = offMain { inboxRef.get().let { task -> while (!task.isComplete) Thread.sleep(10); task.result.value } }
		try { readsEveryPage(inboxRef) } finally { inboxRef.setValue(seed) }
	}

	private fun readsEveryPage(inboxRef: com.google.firebase.database.DatabaseReference) {
		inboxRef.setValue((1..25).associate { n ->
			"n$n" to mapOf("title" to "Повідомлення $n", "date" to 1_700_000_000_000L + n * 60_000L)
		})

		val firstPage = offMain { inboxApi.getNotificationsPortion(null) }
		assertEquals(20, firstPage.notifications.length.toInt())
		assertEquals(1, firstPage.nextPageId)
		val lastPage = offMain { inboxApi.getNotificationsPortion(1) }
		assertEquals(listOf("Повідомлення 5", "Повідомлення 4", "Повідомлення 3", "Повідомлення 2", "Повідомлення 1"),
			lastPage.notifications.copyToKotlinMutableList().map { it.title })
		assertNull(lastPage.nextPageId)

		clearInboxCache()
		val inbox = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
		// The second page is joined to the first, not put in its place.
		assertTrue(texts(inbox.root).toString(), waitUntil { texts(inbox.root).contains("Повідомлення 1") })
		assertEquals((25 downTo 1).map { "Повідомлення $it" }, texts(inbox.root).filter { it.startsWith("Повідомлення ") })
	}

}
