/*
 * Builds a Notification and, on Android O and later, registers its channel the first time this
 * code sees the channel id, then fills a Notification.Builder with icon, texts, group and an
 * optional tap action that starts an activity. The shared channelsRegistered collection makes
 * later calls with the same id skip channel creation. Their isSoundEnabled and importance
 * arguments therefore have no effect on an already registered channel. Every notification built
 * here is auto-cancelled when tapped.
 */
package ic.android.ui.notif

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.DrawableRes
import ic.android.app.getThisApp

@Suppress("DEPRECATION")
fun Notification(
    channelId: String,
    channelName: String,
    isSoundEnabled: Boolean = true,
    importance: NotificationImportance = NotificationImportance.Default,
    groupId: String? = null,
    isOngoing: Boolean,
    @DrawableRes smallIconResId: Int,
    title: String? = null,
    message: String? = null,
    activityToStart: ActivityToStart? = null
): Notification {

    // build notification

    val appContext = getThisApp()

    val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val androidImportance = when (importance) {
        NotificationImportance.Default -> NotificationManager.IMPORTANCE_DEFAULT
        NotificationImportance.Low -> NotificationManager.IMPORTANCE_LOW
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId !in channelsRegistered) {
        val channel = NotificationChannel(channelId, channelName, androidImportance).apply {
            if (!isSoundEnabled) setSound(null, null)
        }
        notificationManager.createNotificationChannel(channel)
        channelsRegistered.add(channelId)
    }
    // Pre-O builders take no channel id, because the constructor that accepts one exists only from
    // O.
    val builder = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        Notification.Builder(getThisApp())
    } else {
        Notification.Builder(getThisApp(), channelId)
    }
    with(builder) {
        setOngoing(isOngoing)
        setSmallIcon(smallIconResId)
        if (title != null) setContentTitle(title)
        if (message != null) setContentText(message)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setChannelId(channelId)
        if (groupId != null) setGroup(groupId)
        setAutoCancel(true)
        if (activityToStart != null) {
            val activityClass = activityToStart.activityClass
            val activityExtras = activityToStart.extras
            val intent = Intent(appContext, activityClass)
            intent.putExtras(activityExtras)
            // A random request code in 0..4095 makes distinct PendingIntents likely for different
            // notifications. With the same code, FLAG_UPDATE_CURRENT would overwrite the extras of
            // an equal earlier intent. Equal random codes are still possible.
            val pendingIntent = PendingIntent.getActivity(
                appContext,
                // request code
                (Math.random() * 4096).toInt(),
                intent,
                // flags
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            setContentIntent(pendingIntent)
        }
    }
    val notification: Notification = builder.build()
    return notification
}
