/*
 * Handles a tap on a notification. An unviewed one is marked viewed in the shown list and reported
 * through inboxApi, and then the controller navigates to it.
 */
package pribetor.inbox.ui.impl

import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification

import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

import pribetor.inbox.ui.InboxViewController

internal fun InboxViewController.onClickNotification(
    notification: Notification
) {
    // Notifications that are already viewed skip the list rebuild and the API call, and go
    // straight to navigation.
    if (!notification.isViewed) {
        val result: EditableList<Notification> = DefaultEditableList()
        // Rebuilds the list instead of editing it, replacing only the items whose id matches with
        // a copy that has isViewed = true; for example, tapping id 7 in [5, 7, 9] gives [5, 7
        // viewed, 9].
        notifications!!.forEach { item ->
            result.add(
                if (item.id == notification.id) item.copy(isViewed = true)
                else item
            )
        }
        result.freeze()
        notifications = result
        updateView()

        // sync
        inboxApi.notifyViewed(notification.id)
    }
    goToNotification(notification)
}
