/*
 * Opens NotificationActivity by packing the notification into the extras under the "notification"
 * key that the activity reads back. The mode is fixed to AddToCurrentTask, so no task flags are
 * added. When debug level is enabled, a log line is written first while holding the logger's
 * mutex.
 */
package com.cyrolor.ui.inbox.notif

import android.content.Context
import android.content.Intent
import com.cyrolor.model.notif.Notification
import com.cyrolor.model.notif.ext.toBundle
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Context.startNotificationActivity(notification: Notification) {
	val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
	val extras = Bundle(
		"notification" to notification.toBundle()
	)
	val logger = globalLogger
	val level: LogLevel = LogLevel.Debug
	if (logger.isLogLevelEnabled(level)) {
		val message = "startActivity ${ NotificationActivity::class.java.name } mode: $mode, extras: $extras"
		// Assumes globalLogger implements Mutable, so the cast throws otherwise; the finally block
		// releases the mutex even when logging throws.
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(level, "ActivityNavigation", message)
		} finally {
			mutex.release()
		}
	}
	val intent = Intent(this, NotificationActivity::class.java)
	when (mode) {
		StartActivityMode.AddToCurrentTask -> {}
		StartActivityMode.StartInNewTask -> {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
		}
	}
	intent.putExtras(extras)
	startActivity(intent)
}
