package com.cyrolor.io.inbox

import com.cyrolor.model.notif.Notification

import ic.struct.list.List

/**
 * One page of the inbox, newest first; nextPageId is null on the last page.
 */
data class NotificationsPortion(
    val notifications: List<Notification>,
    val nextPageId: Int?
)
