/*
 * Holds shared inbox cache state (pages of notifications keyed by Int, an unviewed count and
 * viewed IDs), which clearInboxCache resets together.
 */
package com.cyrolor.io.inbox.cache

import com.cyrolor.io.inbox.NotificationsPortion
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.cache.RamCache

val inboxCache = RamCache<Int, NotificationsPortion>()

/**
 * Null means no count is currently cached.
 */
var cachedUnviewedNotificationsCount = null as Int?
var cachedViewedNotificationsIds: EditableSet<String> = DefaultEditableSet()

fun clearInboxCache() {
    inboxCache.empty()
    cachedUnviewedNotificationsCount = null
    cachedViewedNotificationsIds.empty()
}
