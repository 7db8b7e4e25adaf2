/*
 * Serves InboxApi's pages, unviewed count and viewed flags directly from the Firebase database,
 * while InboxApi does the caching. Every call first finds the inbox reference from the saved phone
 * number. With no such reference, a page read throws NotAuthorizedException, listening returns a
 * do-nothing handle, and marking viewed is dropped. A page read downloads the whole inbox once,
 * parses and sorts it, and then cuts out one page. The live count uses the same title rule as the
 * parser, so untitled entries are neither listed nor counted.
 */
package com.cyrolor.io.inbox.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.common.firebase.parseRedirectFromDataSnapshotOrNull
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.inbox.InboxApi
import com.cyrolor.io.inbox.NotificationsPortion
import com.cyrolor.model.notif.Notification

import ic.base.annotations.Blocking
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.time.Time

/**
 * The signed-in user's notifications in the Firebase database, under inbox/<phone without +38>,
 * one child per notification id: title, bodyHtml, imageUrl, redirect (a transition), date (epoch
 * ms) and isViewed. Pages hold PAGE_SIZE notifications, newest first; a page id is the page's
 * index.
 */
object FirebaseInboxApi : InboxApi() {

    /**
     * With 20 per page, page 0 holds the 20 newest notifications and page 1 holds the next 20.
     */
    private const val PAGE_SIZE = 20

    /**
     * Returns null when signed out or when the saved number is blank once the "+38" is dropped;
     * otherwise it is the same node deleteAccount clears.
     */
    private fun getInboxReference(): DatabaseReference? {
        if (!isAuthorized()) return null
        val phoneNumber = PribeTorPrefs.phoneNumber
        // Drops a leading "+38" and keeps the rest as the key; a number without that prefix is
        // used whole.
        val preparedPhoneNumber = if (phoneNumber.startsWith("+38")) phoneNumber.substring(3) else phoneNumber
        if (preparedPhoneNumber.isBlank()) return null
        return firebaseDatabase.reference.child("inbox").child(preparedPhoneNumber)
    }

    @Blocking
    override fun implGetNotificationsPortion(pageId: Int?): NotificationsPortion {
        // Signed out, this fails before any request is made.
        val reference = getInboxReference() ?: throw NotAuthorizedException()
        var inboxSnapshot: DataSnapshot? = null
        // Either this flag or inboxSnapshot ends the polling loop below; until one is set, the
        // calling thread sleeps in 16 ms steps.
        var failed = false
        reference.get()
            .addOnFailureListener { failed = true }
            .addOnSuccessListener { inboxSnapshot = it }
        // The listeners run on the main thread, so this must be called from another one.
        while (inboxSnapshot == null && !failed) sleep(16)
        // A failed read reaches the caller of getNotificationsPortion as IoException.
        if (failed) throw IoException()
        // Parses the whole inbox on every call; entries without a title drop out before sorting,
        // so page slicing counts only shown notifications. A missing date becomes Time(0).
        val notifications = inboxSnapshot!!.children
            .mapNotNull(::parseNotificationOrNull)
            .sortedByDescending { it.date.epochMs }
        // A null page id means page 0, the same key InboxApi uses for the cache.
        val pageIndex = pageId ?: 0
        val from = pageIndex * PAGE_SIZE
        // Example with 45 notifications: page 1 gives from 20 and to 40; page 2 gives from 40 and
        // to 45 (5 items); page 3 gives from 60 and to 45, so the loop adds nothing.
        val to = minOf(from + PAGE_SIZE, notifications.size)
        val page = DefaultEditableList<Notification>()
        for (index in from until to) page.add(notifications[index])
        page.freeze()
        // A next page is offered only while notifications remain after this one; with exactly 40,
        // page 1 ends at 40 and gets null.
        return NotificationsPortion(
            notifications = page,
            nextPageId = if (to < notifications.size) pageIndex + 1 else null
        )
    }

    /**
     * A notification without a title is not shown.
     */
    private fun parseNotificationOrNull(snapshot: DataSnapshot): Notification? {
        // The snapshot key is the notification id.
        val id = snapshot.key ?: return null
        // Child keys are the Notification property names, so renaming a property changes what is
        // read; a missing or non-string title makes the whole entry null.
        val title = snapshot.child(Notification::title.name).value as? String ?: return null
        // Other fields are optional: a wrong type becomes null, isViewed defaults to false and
        // date to 0 ms.
        return Notification(
            id = id,
            title = title,
            bodyHtml = snapshot.child(Notification::bodyHtml.name).value as? String,
            imageUrl = snapshot.child(Notification::imageUrl.name).value as? String,
            redirect = parseRedirectFromDataSnapshotOrNull(snapshot.child(Notification::redirect.name)),
            isViewed = snapshot.child(Notification::isViewed.name).value as? Boolean ?: false,
            date = Time((snapshot.child(Notification::date.name).value as? Number)?.toLong() ?: 0L)
        )
    }

    /**
     * Signed out there is no inbox, and onChanged is never called.
     */
    override fun implListenUnviewedNotificationsCount(onChanged: (Int?) -> Unit): Cancelable {
        // Signed out, returns a handle whose cancel does nothing, so callers can cancel in every
        // case.
        val reference = getInboxReference() ?: return object : Cancelable { override fun cancel() {} }
        val listener = object : ValueEventListener {
            // Runs with the current inbox on registration and on each change; counts titled
            // entries whose isViewed is not true, so a missing flag counts as unviewed.
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                onChanged(
                    dataSnapshot.children.count { notification ->
                        notification.child(Notification::title.name).value is String &&
                            notification.child(Notification::isViewed.name).value != true
                    }
                )
            }
            // Errors are ignored, so the last count stays in cachedUnviewedNotificationsCount.
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        reference.addValueEventListener(listener)
        return object : Cancelable {
            // Removes exactly the listener object added above.
            override fun cancel() = reference.removeEventListener(listener)
        }
    }

    override fun implNotifyViewed(notificationId: String) {
        // Signed out, the write is skipped, though InboxApi.notifyViewed has already recorded the
        // id locally.
        val reference = getInboxReference() ?: return
        // Sets only the isViewed child and leaves the rest of the notification unchanged.
        reference.child(notificationId).child(Notification::isViewed.name).setValue(true)
    }

}
