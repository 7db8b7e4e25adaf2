/*
 * Builds an InboxViewController whose two navigation methods each call the matching lambda.
 */
package com.cyrolor.ui.inbox

import com.cyrolor.model.notif.Notification

fun InboxViewController(
    goBack: () -> Unit,
    goToNotification: (notification: Notification) -> Unit,
): InboxViewController = object : InboxViewController() {
    override fun goBack() = goBack.invoke()
    override fun goToNotification(notification: Notification) = goToNotification.invoke(notification)
}
