/*
 * Mutable view state holding notifications and an unviewed-notifications count.
 */
package com.cyrolor.ui.dashboard.notifs

import com.cyrolor.model.notif.Notification
import ic.struct.list.List

class NotificationsVState(

	var unviewedNotificationsCount: Int,

	var notifications: List<Notification>

)
