/*
 * Converts a Notification to a keyed Bundle and back, so both functions must use the same keys.
 * The nested redirect is handled by the Transition bundle converters, and the date is stored as
 * epoch milliseconds and rebuilt into Time.
 */
package com.cyrolor.model.notif.ext

import android.os.Bundle
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.notif.Notification
import com.cyrolor.model.redirect.ext.fromBundle
import com.cyrolor.model.redirect.ext.toBundle
import ic.util.time.Time

fun Notification.toBundle(): Bundle =
    ic.android.util.bundle.Bundle(
        "id" to id,
        "title" to title,
        "bodyHtml" to bodyHtml,
        "imageUrl" to imageUrl,
        "redirect" to redirect?.toBundle(),
        "isViewed" to isViewed,
        // Stored as raw epoch milliseconds
        "date" to date.epochMs
    )

fun Notification.Companion.fromBundle(bundle: Bundle): Notification {
    val id = bundle.getString("id")!!
    val title = bundle.getString("title")!!
    val bodyHtml = bundle.getString("bodyHtml")
    val imageUrl = bundle.getString("imageUrl")
    val redirect = bundle.getBundle("redirect")?.let { Transition.fromBundle(it) }
    // containsKey is checked first because getBoolean and getLong return defaults for a missing
    // key, so a missing isViewed or date throws here instead of being defaulted.
    val isViewed = (if (bundle.containsKey("isViewed")) bundle.getBoolean("isViewed") else null)!!
    val date = (if (bundle.containsKey("date")) bundle.getLong("date") else null)!!
    return Notification(
        id = id,
        title = title,
        bodyHtml = bodyHtml,
        imageUrl = imageUrl,
        redirect = redirect,
        isViewed = isViewed,
        date = Time(date)
    )
}
