/*
 * Holds one notification: title, optional HTML body, image and redirect, viewed flag and time.
 */
package com.cyrolor.model.notif

import com.cyrolor.data.firebase.models.Transition
import ic.util.time.Time

data class Notification(
        val id: String,
        val title: String,
        val bodyHtml: String?,
        val imageUrl: String?,
        val redirect: Transition?,
        val isViewed: Boolean,
        val date: Time
) {

    /**
     * Empty companion, giving extension functions a Notification.Companion receiver.
     */
    companion object

}
