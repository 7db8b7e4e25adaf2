/*
 * Builds and posts a single app notification that opens MainActivity and reports dismissal through
 * NotificationDismissedReceiver. The content intent carries the optional transition and the
 * analytics model as extras, and the delete intent carries the same model. Because the
 * notification id and both request codes are fixed, a new notification replaces the one shown, and
 * its pending intents are updated in place rather than stacked.
 */
package com.cyrolor.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.cyrolor.R
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.util.AnalyticsManager
import ic.android.app.thisApp

/**
 * A fixed id means only one such notification is visible at a time; each notify call replaces the
 * previous one.
 */
private const val NOTIFICATION_ID = 0

fun showPribeTorNotification(
    title: String,
    body: String,
    transition: Transition?,
    notificationAnalyticModel: AnalyticsManager.NotificationAnalyticModel? = null
) {
    val notificationManager = thisApp.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    val intent = Intent(thisApp, MainActivity::class.java)

    // Without a transition, an existing MainActivity on top of the stack is reused; with one, the
    // existing task is cleared and a new one is started.
    if (transition == null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    else {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TASK)

        intent.putExtra(
            "BUNDLE_TRANSITION",
            transition
        )
    }

    intent.putExtra(
        "arg_notification_analytic_model",
        notificationAnalyticModel
    )

    // From Android 12 a mutability flag is required; FLAG_UPDATE_CURRENT keeps the same
    // PendingIntent but swaps in this intent's extras, while older versions cancel the previous
    // one and create a new one.
    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                thisApp, 0, intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        else {
            PendingIntent.getActivity(
                thisApp, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
    else {
        PendingIntent.getActivity(
            thisApp, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val notificationChannel = NotificationChannel(
            "com.cyrolor",
            "com.cyrolor",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.GREEN
        notificationChannel.enableVibration(true)
        // Channels exist only from Android 8; re-creating an existing channel leaves its
        // importance, light and vibration settings unchanged, so later edits here do not affect
        // installs that already have it.
        notificationManager.createNotificationChannel(notificationChannel)

        NotificationCompat.Builder(thisApp,  "com.cyrolor")
            .setSmallIcon(R.mipmap.push_icon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    thisApp.resources,
                    R.mipmap.push_icon
                )
            )
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body)
            )
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
    }
    else {

        // Before Android 8 the builder needs no channel id.
        NotificationCompat.Builder(thisApp)
            .setSmallIcon(R.mipmap.push_icon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    thisApp.resources,
                    R.mipmap.push_icon
                )
            )
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body)
            )
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
    }

    builder.setDeleteIntent(createOnDismissedIntent(
        notificationAnalyticModel = notificationAnalyticModel
    ))

    notificationManager.notify(NOTIFICATION_ID, builder.build())
}

private fun createOnDismissedIntent(
    notificationAnalyticModel: AnalyticsManager.NotificationAnalyticModel?,
): PendingIntent? {
    val intent = Intent(thisApp, NotificationDismissedReceiver::class.java)
    intent.putExtra("arg_notification_analytic_model", notificationAnalyticModel)

    // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent and refreshes its
    // model extra on each call.
    return PendingIntent.getBroadcast(
        thisApp, 0,
        intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
