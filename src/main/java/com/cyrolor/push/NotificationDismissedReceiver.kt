package com.cyrolor.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.cyrolor.Constants
import com.cyrolor.util.AnalyticsManager

/**
 * Receives the delete intent of the app's notifications: a notification swiped away is reported
 * with the analytics model it was shown with. One shown without a model reports nothing.
 */
class NotificationDismissedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        IntentCompat.getParcelableExtra(
            intent,
            Constants.ARG_NOTIFICATION_ANALYTIC_MODEL,
            AnalyticsManager.NotificationAnalyticModel::class.java
        )?.let { AnalyticsManager.trackNotificationDismiss(it) }
    }
}
