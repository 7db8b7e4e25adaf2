package pribetor.inbox.ui.impl

import com.cyrolor.io.inbox.cache.inboxCache

import ic.util.time.duration.Duration

import pribetor.inbox.ui.InboxViewController

/**
 * Restarts the inbox load on pull-to-refresh. It cancels any running load, empties the cache,
 * starts a new load with a one-second Duration and redraws the view.
 */
internal fun InboxViewController.onPullToRefresh() {
    stopLoading()
    inboxCache.discardAll()
    // One second, in milliseconds
    load(Duration(1L * 1000))
    updateView()
}
