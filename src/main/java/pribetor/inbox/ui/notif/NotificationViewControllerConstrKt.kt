/*
 * Builds a NotificationViewController for the given notification whose goBack and goTo forward to
 * the supplied lambdas. Callers such as NotificationActivity can therefore supply navigation
 * without writing a subclass.
 */
package pribetor.inbox.ui.notif

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.notif.Notification

internal inline fun NotificationViewController(
    notification: Notification,
    crossinline goBack: () -> Unit,
    crossinline goTo: (Transition) -> Unit
): NotificationViewController = object : NotificationViewController(
    notification = notification
) {

    override fun goBack() = goBack.invoke()

    override fun goTo(redirect: Transition) = goTo.invoke(redirect)

}
