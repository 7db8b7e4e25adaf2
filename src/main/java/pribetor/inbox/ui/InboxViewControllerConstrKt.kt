/*
 * Builds an InboxViewController whose goBack and goToNotification forward to the given lambdas;
 * crossinline lets those lambdas be called from inside the anonymous object.
 */
package pribetor.inbox.ui

import com.cyrolor.model.notif.Notification

internal inline fun InboxViewController(
    crossinline goBack: () -> Unit,
    crossinline goToNotification: (Notification) -> Unit
): InboxViewController = object : InboxViewController() {

    override fun goBack() = goBack.invoke()

    override fun goToNotification(notification: Notification) = goToNotification.invoke(notification)
}
