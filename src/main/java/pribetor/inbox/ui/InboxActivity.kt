/*
 * Hosts the inbox screen as an activity; its controller finishes the activity on going back and
 * opens the notification screen when a notification is chosen.
 */
package pribetor.inbox.ui

import ic.android.ui.activity.ViewControllerActivity

import pribetor.inbox.ui.notif.startNotificationActivity

internal class InboxActivity : ViewControllerActivity () {

    override val viewController = InboxViewController(
        goBack = ::finish,
        goToNotification = this::startNotificationActivity
    )
}
