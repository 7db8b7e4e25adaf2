/*
 * Builds a NotificationsViewController whose two navigation methods just forward to the given
 * lambdas.
 */
package com.cyrolor.ui.dashboard.notifs

import com.cyrolor.model.notif.Notification

fun NotificationsViewController(

    goToNotifications: () -> Unit,
    goToNotification: (Notification) -> Unit

): NotificationsViewController = object : NotificationsViewController() {

    override fun goToNotifications() = goToNotifications.invoke()

    override fun goToNotification(notification: Notification) = goToNotification.invoke(notification)

}
