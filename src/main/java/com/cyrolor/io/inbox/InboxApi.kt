package com.cyrolor.io.inbox

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.inbox.cache.cachedUnviewedNotificationsCount
import com.cyrolor.io.inbox.cache.cachedViewedNotificationsIds
import com.cyrolor.io.inbox.cache.inboxCache

import ic.base.annotations.Blocking
import ic.funs.effector.copy.convert.copyConvert
import ic.ifaces.cancelable.Cancelable

/**
 * The user's notifications. Pages are cached in inboxCache (a null pageId is page 0), the last
 * unviewed count in cachedUnviewedNotificationsCount, and the ids marked viewed in this session
 * in cachedViewedNotificationsIds, so a cached page still shows them as viewed.
 */
abstract class InboxApi {

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class)
    protected abstract fun implGetNotificationsPortion(pageId: Int?): NotificationsPortion

    /** Calls onChanged with each new unviewed count until the returned Cancelable is canceled. */
    protected abstract fun implListenUnviewedNotificationsCount(onChanged: (Int?) -> Unit): Cancelable

    protected abstract fun implNotifyViewed(notificationId: String)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class)
    fun getNotificationsPortion(pageId: Int?): NotificationsPortion {
        val portion = inboxCache.getOr(pageId ?: 0) { implGetNotificationsPortion(pageId) }
        return portion.copy(
            notifications = portion.notifications.copyConvert { notification ->
                if (notification.id in cachedViewedNotificationsIds) notification.copy(isViewed = true)
                else notification
            }
        )
    }

    /**
     * With toCallAtOnce, onChanged first gets the last known count, when there is one.
     */
    fun listenUnviewedNotificationsCount(toCallAtOnce: Boolean, onChanged: (Int?) -> Unit): Cancelable {
        if (toCallAtOnce) cachedUnviewedNotificationsCount?.let(onChanged)
        return implListenUnviewedNotificationsCount { count ->
            cachedUnviewedNotificationsCount = count
            onChanged(count)
        }
    }

    fun notifyViewed(notificationId: String) {
        cachedViewedNotificationsIds.addIfNotAlready(notificationId)
        implNotifyViewed(notificationId)
    }

}
