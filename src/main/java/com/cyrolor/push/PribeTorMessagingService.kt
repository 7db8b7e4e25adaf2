/*
 * Receives push messages through the Reteno Firebase service, lets the parent class process them
 * first, then records analytics and shows an app notification when the payload and app state allow
 * it. Analytics are tracked before the title, body and enablement checks, so messages that are
 * never displayed are still counted.
 */
package com.cyrolor.push

import com.google.firebase.messaging.RemoteMessage
import com.cyrolor.App
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.model.redirect.parseTransition
import com.cyrolor.util.AnalyticsManager
import com.reteno.fcm.RetenoFirebaseMessagingService
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PribeTorMessagingService : RetenoFirebaseMessagingService(), KoinComponent {

    private val pref: PribeTorPrefs by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        with(globalLogger) {
            if (isLogLevelEnabled(LogLevel.Debug)) {
                val logMessage = "received ${message.data}"
                val mutex = (this as Mutable).mutex
                mutex.seize()
                try {
                    implementLog(LogLevel.Debug, "PribeTorMessagingService", logMessage)
                } finally {
                    mutex.release()
                }
            }
        }
        handleInAppFcm(message)
    }

    /**
     * Notifications show only when the app is not in technical mode, the stored minimal version
     * does not exceed 429 and a token is stored; for example, minVersion 430 suppresses them.
     */
    private val isNotificationsEnabled: Boolean
        get() {
            val appIsTechnical = App.instance.appIsTechnicalNow
            val currentVersion = 429
            val minimalVersion = pref.minVersion

            return !appIsTechnical
                    && minimalVersion<= currentVersion
                    && pref.token.isNotEmpty()
        }

    private fun handleInAppFcm(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        val esTitle = data["es_title"]
        // Messages with a non-blank es_title are dropped here, before any analytics or display.
        if (!esTitle.isNullOrBlank()) return

        val title = data["title"]
        // The text comes from "message", falling back to "body" when that key is absent.
        val body = data["message"] ?: data["body"]
        val model = createAnalyticModel(remoteMessage)

        AnalyticsManager.trackNotificationReceived(model)
        if (!App.instance.appInBackground) {
            AnalyticsManager.trackNotificationReceivedInForeground(model)
        }

        if (title == null || body == null) return
        if (!isNotificationsEnabled) return

        showPribeTorNotification(
            title = title,
            body = body,
            transition = parseTransition(transitionJson = data["transition"]),
            notificationAnalyticModel = model
        )
    }

    /**
     * Pairs the message's send time with the device's receive time so both can be reported; the
     * three trailing fields are left null.
     */
    private fun createAnalyticModel(remoteMessage: RemoteMessage): AnalyticsManager.NotificationAnalyticModel {
        return AnalyticsManager.NotificationAnalyticModel(
            messageId = remoteMessage.messageId,
            messageTitle = remoteMessage.data["title"],
            messageDeviceTime = Date().time,
            messageTime = remoteMessage.sentTime,
            null,
            null,
            null
        )
    }
}
