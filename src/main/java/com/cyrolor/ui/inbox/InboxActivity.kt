/*
 * Hosts an InboxViewController whose back action finishes the activity and whose notification
 * action opens the notification screen.
 */
package com.cyrolor.ui.inbox

import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.inbox.notif.startNotificationActivity

import ic.android.ui.activity.ViewControllerActivity

class InboxActivity : ViewControllerActivity() {

    override val viewController: InboxViewController = object : InboxViewController() {
        override fun goBack() = finish()
        override fun goToNotification(notification: Notification) =
            startNotificationActivity(notification)
    }

}
