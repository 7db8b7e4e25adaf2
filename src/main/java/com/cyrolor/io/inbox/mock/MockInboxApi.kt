package com.cyrolor.io.inbox.mock

import com.cyrolor.io.inbox.InboxApi
import com.cyrolor.io.inbox.NotificationsPortion
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List

object MockInboxApi: InboxApi() {

    override fun implGetNotificationsPortion(pageId: Int?) = NotificationsPortion(
        notifications = List(),
        nextPageId = null
    )

    /**
     * onChanged is never called.
     */
    override fun implListenUnviewedNotificationsCount(onChanged: (Int?) -> Unit): Cancelable {
        return object : Cancelable { override fun cancel() {} }
    }

    override fun implNotifyViewed(notificationId: String) { }

}
