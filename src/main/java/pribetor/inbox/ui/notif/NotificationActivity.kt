/*
 * Shows a single notification. The notification is read lazily from the "notification" bundle in
 * the intent and passed to a lazily built controller, which finishes the activity on back and
 * hands redirects to goTo.
 */
package pribetor.inbox.ui.notif

import android.os.Bundle

import com.cyrolor.model.notif.Notification
import com.cyrolor.model.notif.ext.fromBundle
import com.cyrolor.ui.common.nav.goTo

import ic.android.ui.activity.ViewControllerActivity
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

internal class NotificationActivity : ViewControllerActivity() {

    /**
     * This is a getter rather than a stored value, so the controller is built on first access,
     * after the intent has been attached to the activity.
     */
    override val viewController get() = viewControllerDelegate()

    private val viewControllerDelegate: Val<NotificationViewController> = object : CachedVal<NotificationViewController>() {
        override fun initValue(): NotificationViewController {
            return NotificationViewController(
                notification = notification,
                goBack = ::finish,
                goTo = { redirect -> goTo(redirect) }
            )
        }
    }

    /**
     * Cached, so the bundle is parsed only once for each activity instance.
     */
    private val notificationDelegate: Val<Notification> = object : CachedVal<Notification>() {
        override fun initValue(): Notification {
            // Missing extras are replaced by an empty bundle, but a missing "notification" entry
            // still throws at the !!.
            val extras = intent.extras ?: Bundle()
            return Notification.fromBundle(extras.getBundle("notification")!!)
        }
    }

    private val notification: Notification get() = notificationDelegate()
}
