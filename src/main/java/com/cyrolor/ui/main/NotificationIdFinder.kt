/*
 * Callback for a notification iteration that records the first notification whose id equals
 * notificationId in the shared Ref holders. It then throws Skip.instance to end the iteration, and
 * with no match both holders keep their prior values.
 */
package com.cyrolor.ui.main

import com.cyrolor.model.notif.Notification
import ic.base.escape.skip.Skip
import kotlin.jvm.internal.Ref

private class NotificationIdFinder(
    private val result: Ref.ObjectRef<Notification?>,
    private val atLeastOne: Ref.BooleanRef,
    private val notificationId: String
) : (Notification) -> Unit {
    override fun invoke(notification: Notification) {
        if (notification.id == notificationId) {
            result.element = notification
            atLeastOne.element = true
            // Stops the iteration once the match is found
            throw Skip.instance
        }
    }
}
