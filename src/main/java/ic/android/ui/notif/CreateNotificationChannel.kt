/*
 * Registers a notification channel with the system, mapping the two NotificationImportance values
 * onto NotificationManager constants; on Android versions below O it does nothing.
 */
package ic.android.ui.notif

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import ic.android.app.getThisApp

fun createNotificationChannel(
    channelId: String,
    channelName: String,
    importance: NotificationImportance = NotificationImportance.Default
) {
    // Channels exist only from API 26 (O), because NotificationChannel is not available earlier,
    // so older devices skip registration entirely.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val notificationManager: NotificationManager = getThisApp().getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager
    val androidImportance = when (importance) {
        NotificationImportance.Default -> NotificationManager.IMPORTANCE_DEFAULT
        NotificationImportance.Low -> NotificationManager.IMPORTANCE_LOW
    }
    notificationManager.createNotificationChannel(
        NotificationChannel(
            channelId,
            channelName,
            androidImportance
        )
    )
}
