/*
 * Works like a constructor: it returns an anonymous NotificationViewController whose goBack and
 * goTo just invoke the given lambdas, which are crossinline because they run inside that object.
 */
package com.cyrolor.ui.inbox.notif

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.notif.Notification

inline fun NotificationViewController(
	notification: Notification,
	crossinline goBack: () -> Unit,
	crossinline goTo: (redirect: Transition) -> Unit
): NotificationViewController =
	object: NotificationViewController(notification) {

		override fun goBack() = goBack.invoke()

		override fun goTo(redirect: Transition) = goTo.invoke(redirect)

	}
