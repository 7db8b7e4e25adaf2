/*
 * Marks an unviewed notification as viewed locally by rebuilding the list with a copy, refreshes
 * the view, reports it through inboxApi, then always navigates to it.
 */
package com.cyrolor.ui.inbox.impl

import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.inbox.InboxViewController
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun InboxViewController.onClickNotification(notification: Notification) {
	if (!notification.isViewed) {
		// Requires a loaded list, and every entry with a matching id is replaced.
		val oldNotifications = notifications!!
		val newNotifications: EditableList<Notification> = DefaultEditableList()
		for (index in 0L until oldNotifications.length) {
			var n = oldNotifications.get(index)
			if (n.id == notification.id) {
				n = n.copy(isViewed = true)
			}
			newNotifications.add(n)
		}
		notifications = newNotifications
		updateView()
		inboxApi.notifyViewed(notification.id)
	}
	goToNotification(notification)
}
