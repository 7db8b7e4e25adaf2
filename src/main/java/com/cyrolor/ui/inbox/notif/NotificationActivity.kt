/*
 * Shows one notification. The notification is read lazily from the "notification" bundle in the
 * launching intent's extras and passed to a view controller. That controller finishes the activity
 * on back and forwards redirects to goTo.
 */
package com.cyrolor.ui.inbox.notif

import android.os.Bundle
import com.cyrolor.model.notif.Notification
import com.cyrolor.model.notif.ext.fromBundle
import com.cyrolor.ui.common.nav.goTo
import ic.android.ui.activity.ViewControllerActivity
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class NotificationActivity: ViewControllerActivity() {

	// Properties: Values

	private val notificationVal: Val<Notification> = CachedVal {
		// Fails through !! when there is no "notification" bundle, including when the intent has
		// no extras, since those fall back to an empty Bundle.
		Notification.fromBundle(
			(intent.extras ?: Bundle())
				.getBundle("notification")!!
		)
	}

	private val notification: Notification get() =
		notificationVal.value

	// This activity's view controller
	override val viewController get() = viewControllerVal.value

	private val viewControllerVal: Val<NotificationViewController> = CachedVal {
		NotificationViewController(
			notification,
			goBack = { finish() },
			goTo = { redirect ->
				goTo(redirect)
			}
		)
	}

}
